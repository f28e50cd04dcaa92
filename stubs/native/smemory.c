/*
 * Stand-in for the native library smemory (monitor1.ShareMemFuns). The OS is behind it, so it is
 * plain: each call that would shut down, suspend, beep or save and quit prints one line saying what
 * was asked and does nothing else. getDomainName gives the machine's real domain or host name.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>

static void say(const char *what, int arg)
{
  printf("smemory: %s(%d)\n", what, arg);
  fflush(stdout);
}

JNIEXPORT void JNICALL Java_monitor1_ShareMemFuns_ShutdownOS__Ljava_lang_String_2I(JNIEnv *env, jclass cls, jstring password, jint beepOrder)
{
  say("ShutdownOS", beepOrder);
}

JNIEXPORT void JNICALL Java_monitor1_ShareMemFuns_ShutdownOS__(JNIEnv *env, jclass cls)
{
  printf("smemory: ShutdownOS()\n");
  fflush(stdout);
}

JNIEXPORT void JNICALL Java_monitor1_ShareMemFuns_SuspendOS(JNIEnv *env, jclass cls)
{
  printf("smemory: SuspendOS()\n");
  fflush(stdout);
}

JNIEXPORT jstring JNICALL Java_monitor1_ShareMemFuns_getDomainName(JNIEnv *env, jclass cls, jint osName)
{
  char name[256] = "";
  if (getdomainname(name, sizeof(name) - 1) != 0 || name[0] == '\0' || strcmp(name, "(none)") == 0) {
    gethostname(name, sizeof(name) - 1);
  }
  return (*env)->NewStringUTF(env, name);
}

JNIEXPORT void JNICALL Java_monitor1_ShareMemFuns_Beep(JNIEnv *env, jclass cls, jint size)
{
  say("Beep", size);
}

JNIEXPORT void JNICALL Java_monitor1_ShareMemFuns_SaveAndQuit(JNIEnv *env, jclass cls, jint type)
{
  say("SaveAndQuit", type);
}
