/*
 * Stand-in for the native USB libraries usbLinuxEsx and usbLinuxEsxamd (monitor1.LinuxUsbEsx),
 * built from this one source under both names. A UPS on USB is a device, so it is plain: it finds
 * a device, prints each command written or ordered, and reads nothing back.
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *what, jstring str)
{
  const char *s = (*env)->GetStringUTFChars(env, str, NULL);
  printf("usbLinuxEsx: %s %s\n", what, s);
  fflush(stdout);
  (*env)->ReleaseStringUTFChars(env, str, s);
}

JNIEXPORT void JNICALL Java_monitor1_LinuxUsbEsx_Init(JNIEnv *env, jobject obj)
{
}

JNIEXPORT void JNICALL Java_monitor1_LinuxUsbEsx_Init2(JNIEnv *env, jobject obj, jint readPortOffset)
{
}

JNIEXPORT jstring JNICALL Java_monitor1_LinuxUsbEsx_readPort(JNIEnv *env, jobject obj)
{
  return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jboolean JNICALL Java_monitor1_LinuxUsbEsx_checkReadOK(JNIEnv *env, jobject obj)
{
  return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_monitor1_LinuxUsbEsx_writePort(JNIEnv *env, jobject obj, jstring str, jint len)
{
  say(env, "writePort", str);
  return JNI_TRUE;
}

JNIEXPORT jstring JNICALL Java_monitor1_LinuxUsbEsx_OrderUPS__Ljava_lang_String_2I(JNIEnv *env, jobject obj, jstring orderType, jint upsNumber)
{
  say(env, "OrderUPS", orderType);
  return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_monitor1_LinuxUsbEsx_OrderUPS__Ljava_lang_String_2II(JNIEnv *env, jobject obj, jstring orderType, jint upsNumber, jint len)
{
  say(env, "OrderUPS", orderType);
  return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jboolean JNICALL Java_monitor1_LinuxUsbEsx_findUSBDevices(JNIEnv *env, jobject obj)
{
  return JNI_TRUE;
}
