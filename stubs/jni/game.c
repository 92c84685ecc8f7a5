/* Stand-in for the game's native library (libcocos2dcpp): it receives the prizes that the Java side
 * grants and prints each grant to stderr. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_propIssued(JNIEnv *env, jclass cls, jint id, jint num)
{
	fprintf(stderr, "game: prop %d x %d\n", id, num);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_LotterypropIssued(JNIEnv *env, jclass cls, jint level)
{
	fprintf(stderr, "game: lottery %d\n", level);
}
