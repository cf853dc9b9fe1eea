/*
 * Stand-in for the offer wall's native key library (the classpath resource
 * com/obnovex/appoffer/libadwo.png that AdwoKey loads with System.load), which is not in the
 * project. getKey and deKey give "0x" + hex of the value masked with KEY_MASK, which is its own
 * inverse; the ad server stand-in (stubs/start/stub/goldhome/AdServer.java) reads the same form.
 * The build compiles it with gcc.
 */
#include <jni.h>
#include <stdio.h>

#define KEY_MASK 0x5a17c3e9d24b680fULL

static jstring masked(JNIEnv *env, jlong value) {
    char text[24];
    snprintf(text, sizeof text, "0x%llx", (unsigned long long) value ^ KEY_MASK);
    return (*env)->NewStringUTF(env, text);
}

JNIEXPORT jstring JNICALL Java_com_obnovex_appoffer_AdwoKey_getKey(JNIEnv *env, jobject self, jlong value) {
    return masked(env, value);
}

JNIEXPORT jstring JNICALL Java_com_obnovex_appoffer_AdwoKey_deKey(JNIEnv *env, jobject self, jlong value) {
    return masked(env, value);
}
