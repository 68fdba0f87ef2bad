/*
 * Stand-in for libAudioEffec, the native effects library that com.lormerix.AudioJni loads and that
 * can't be had. Built by build/resources.sh into target/native/libAudioEffec.so.
 *
 * Both methods run Debian's sox on the source (a WAV) into the destination: audioEffectEcho with
 * `echo <gain-in> <gain-out> <delay ms> <decay>` from its last four arguments, audioEffectReverb
 * with `reverb <reverberance>` from its last. They return sox's exit status: 0 on success.
 */
#include <jni.h>
#include <spawn.h>
#include <stdlib.h>
#include <string.h>
#include <sys/wait.h>

extern char **environ;

/* Runs sox on the n strings and returns its exit status; 1 when one is missing or sox can't run. */
static int sox(JNIEnv *env, int n, jstring *args) {
    char *argv[12] = {"sox", "-V1"};
    for (int i = 0; i < n; i++)
        if (args[i] == NULL) return 1;
    for (int i = 0; i < n; i++) {
        const char *s = (*env)->GetStringUTFChars(env, args[i], NULL);
        argv[2 + i] = strdup(s);
        (*env)->ReleaseStringUTFChars(env, args[i], s);
    }
    int status = 1;
    pid_t pid;
    if (posix_spawnp(&pid, "sox", NULL, NULL, argv, environ) == 0 && waitpid(pid, &status, 0) == pid)
        status = WIFEXITED(status) ? WEXITSTATUS(status) : 1;
    for (int i = 0; i < n; i++) free(argv[2 + i]);
    return status;
}

JNIEXPORT jint JNICALL Java_com_lormerix_AudioJni_audioEffectEcho(JNIEnv *env, jobject o, jstring src, jstring dst,
                                                                 jstring gainIn, jstring gainOut, jstring delay,
                                                                 jstring decay) {
    jstring args[] = {src, dst, (*env)->NewStringUTF(env, "echo"), gainIn, gainOut, delay, decay};
    return sox(env, 7, args);
}

JNIEXPORT jint JNICALL Java_com_lormerix_AudioJni_audioEffectReverb(JNIEnv *env, jobject o, jstring src, jstring dst,
                                                                   jstring reverberance) {
    jstring args[] = {src, dst, (*env)->NewStringUTF(env, "reverb"), reverberance};
    return sox(env, 4, args);
}
