package com.jalleza.FileEncrypt;

/***********************************************
 * 类描述：文件加密解密处理
 ***********************************************/
public interface FileEncryptInterface {
}
