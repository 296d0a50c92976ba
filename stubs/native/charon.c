/*
 * Stand-in for the VPN engine's native library (the IKE daemon and its tunnel), which can't be
 * had here. Its two JNI functions print what they were asked to stderr and do nothing else.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_org_melrera_linkvpn_logic_CharonVpnService_initiate(JNIEnv *env, jobject self,
                                                                                jstring location)
{
    const char *name = location ? (*env)->GetStringUTFChars(env, location, NULL) : NULL;
    fprintf(stderr, "charon: initiate %s\n", name ? name : "(null)");
    fflush(stderr);
    if (name) (*env)->ReleaseStringUTFChars(env, location, name);
}

JNIEXPORT void JNICALL Java_org_melrera_linkvpn_logic_CharonVpnService_terminate(JNIEnv *env, jobject self)
{
    fprintf(stderr, "charon: terminate\n");
    fflush(stderr);
}
