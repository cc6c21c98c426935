/*
 * Empty package-private class with no members or behavior.
 */
package cn.selrezo.login;

class Placeholder { 
}
