/* libmacAddr: MAC address of this machine's first network interface that has one. */
#include <jni.h>
#include <dirent.h>
#include <stdio.h>
#include <string.h>

JNIEXPORT jstring JNICALL
Java_com_evvitor_launcher_jni_MacAddressLib_getMacAddr(JNIEnv *env, jclass cls, jobject context)
{
    char found[32] = "00:00:00:00:00:00";
    char path[512];
    char addr[32];
    struct dirent *entry;
    DIR *dir = opendir("/sys/class/net");

    if (dir != NULL) {
        while ((entry = readdir(dir)) != NULL) {
            FILE *f;
            if (entry->d_name[0] == '.') {
                continue;
            }
            snprintf(path, sizeof(path), "/sys/class/net/%s/address", entry->d_name);
            f = fopen(path, "r");
            if (f == NULL) {
                continue;
            }
            if (fgets(addr, sizeof(addr), f) != NULL) {
                addr[strcspn(addr, "\r\n")] = '\0';
                if (strlen(addr) == 17 && strcmp(addr, "00:00:00:00:00:00") != 0) {
                    strcpy(found, addr);
                    fclose(f);
                    break;
                }
            }
            fclose(f);
        }
        closedir(dir);
    }
    return (*env)->NewStringUTF(env, found);
}
