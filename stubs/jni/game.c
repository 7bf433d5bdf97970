/*
 * Stand-in for the game's native engine, which is not rebuilt here. It implements the two native
 * methods that the Java side calls back: each call is printed on stderr and kept as the system
 * property "engine.<method>", so that a test can see what reached the engine.
 */
#include <jni.h>
#include <stdio.h>

static void received(JNIEnv *env, const char *method, const char *argument)
{
	fprintf(stderr, "engine: %s(%s)\n", method, argument);
	char name[64];
	snprintf(name, sizeof name, "engine.%s", method);
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID setProperty = (*env)->GetStaticMethodID(env, system, "setProperty",
			"(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
	(*env)->CallStaticObjectMethod(env, system, setProperty,
			(*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, argument));
}

JNIEXPORT void JNICALL Java_com_lorvidor_MelonInterface_alertViewCallback(JNIEnv *env, jclass cls, jint index)
{
	char argument[16];
	snprintf(argument, sizeof argument, "%d", (int) index);
	received(env, "alertViewCallback", argument);
}

JNIEXPORT void JNICALL Java_com_lorvidor_MelonIAPInterface_buyStatusByCode(JNIEnv *env, jclass cls, jstring code)
{
	const char *argument = code ? (*env)->GetStringUTFChars(env, code, NULL) : NULL;
	received(env, "buyStatusByCode", argument ? argument : "null");
	if (argument) {
		(*env)->ReleaseStringUTFChars(env, code, argument);
	}
}
