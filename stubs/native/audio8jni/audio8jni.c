/*
 * Stand-in for libaudio8jni, the native codec library that com.audio8jni.AUDIOJNI loads and that
 * can't be had. Built by build/resources.sh into target/native/libaudio8jni.so. The work is done
 * by Debian's ffmpeg, run as a process:
 *
 * - openDecd(src, dst) decodes src to 16-bit stereo PCM at 44100 Hz (the layout the callers give
 *   their WAV headers and the encoder) and writes it to dst after 44 zero bytes, the room that
 *   com.helper.AudioHelper.addWavHeader fills in place. It returns ffmpeg's exit status (0 on
 *   success); closeDecd() has nothing left to end.
 * - mixAdo(one, two, dst, v1, v2) mixes two such files sample by sample, each scaled by its volume,
 *   as long as the longer one (amix, no normalizing; sums beyond 16 bits clip).
 * - EncdInit(rate, bitRate, channels, format) starts one ffmpeg AAC encoder reading 16-bit PCM on
 *   a pipe; Encd(pcm) feeds it a chunk and returns the ADTS frames it has written, waiting until
 *   all but the last two frames of the PCM fed so far are out (ffmpeg's own delay), at most two
 *   seconds a call; EncdRelease() ends it. The API hands nothing back after the last Encd, so the
 *   last two frames (about 46 ms at 44100 Hz) are not returned.
 */
#define _GNU_SOURCE
#include <errno.h>
#include <fcntl.h>
#include <jni.h>
#include <poll.h>
#include <spawn.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/wait.h>
#include <unistd.h>

extern char **environ;

/* Runs argv (searched on PATH) with the given stdin and stdout (-1 keeps the caller's). The fds
 * here are all close-on-exec, so a child gets only the ones handed to it. */
static pid_t spawn(char *const argv[], int in, int out) {
    posix_spawn_file_actions_t fa;
    posix_spawn_file_actions_init(&fa);
    if (in >= 0) posix_spawn_file_actions_adddup2(&fa, in, STDIN_FILENO);
    if (out >= 0) posix_spawn_file_actions_adddup2(&fa, out, STDOUT_FILENO);
    pid_t pid;
    int rc = posix_spawnp(&pid, argv[0], &fa, NULL, argv, environ);
    posix_spawn_file_actions_destroy(&fa);
    return rc == 0 ? pid : -1;
}

/* Exit status of pid, or 1 when it can't be had (callers read above 0 as failure). */
static int wait_for(pid_t pid) {
    int status;
    if (pid < 0 || waitpid(pid, &status, 0) < 0) return 1;
    return WIFEXITED(status) ? WEXITSTATUS(status) : 1;
}

static char *utf(JNIEnv *env, jstring s) {
    if (s == NULL) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *copy = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return copy;
}

/* Opens dst for writing after 44 zero bytes; -1 on failure. */
static int open_target(const char *dst) {
    static const char room[44];
    int fd = open(dst, O_WRONLY | O_CREAT | O_TRUNC | O_CLOEXEC, 0644);
    if (fd >= 0 && write(fd, room, sizeof room) != (ssize_t) sizeof room) {
        close(fd);
        fd = -1;
    }
    return fd;
}

JNIEXPORT jint JNICALL Java_com_audio8jni_AUDIOJNI_openDecd(JNIEnv *env, jobject o, jstring src, jstring dst) {
    char *s = utf(env, src), *d = utf(env, dst);
    int rc = 1, fd = (s && d) ? open_target(d) : -1;
    if (fd >= 0) {
        char *argv[] = {"ffmpeg", "-v", "error", "-nostdin", "-i", s, "-vn", "-f", "s16le", "-ar", "44100",
                        "-ac", "2", "pipe:1", NULL};
        rc = wait_for(spawn(argv, -1, fd));
        close(fd);
    }
    free(s);
    free(d);
    return rc;
}

JNIEXPORT void JNICALL Java_com_audio8jni_AUDIOJNI_closeDecd(JNIEnv *env, jobject o) {}

JNIEXPORT jint JNICALL Java_com_audio8jni_AUDIOJNI_mixAdo(JNIEnv *env, jobject o, jstring one, jstring two,
                                                          jstring dst, jfloat v1, jfloat v2) {
    char *a = utf(env, one), *b = utf(env, two), *d = utf(env, dst);
    int rc = 1;
    if (a && b && d) {
        char graph[160];
        snprintf(graph, sizeof graph, "[0:a]volume=%f[x];[1:a]volume=%f[y];"
                 "[x][y]amix=inputs=2:duration=longest:normalize=0", v1, v2);
        char *argv[] = {"ffmpeg", "-v", "error", "-nostdin", "-y", "-f", "s16le", "-ar", "44100", "-ac", "2", "-i", a,
                        "-f", "s16le", "-ar", "44100", "-ac", "2", "-i", b, "-filter_complex", graph,
                        "-f", "s16le", d, NULL};
        rc = wait_for(spawn(argv, -1, -1));
    }
    free(a);
    free(b);
    free(d);
    return rc;
}

/* The running encoder: its pipes, the PCM fed, and the ADTS frames seen in its output. */
static struct {
    pid_t pid;
    int in, out;
    long frame_bytes, bytes_in, frames_out;
    unsigned char head[6];
    int head_len;
    long skip;
    unsigned char *buf;
    size_t len, cap;
} enc = {-1, -1, -1};

/* Reads what the encoder has written (no wait) into enc.buf, counting whole ADTS frames by the
 * 13-bit frame length in each header. Returns 0 at end of output. */
static int drain(void) {
    unsigned char chunk[16384];
    ssize_t n = read(enc.out, chunk, sizeof chunk);
    if (n <= 0) return n == 0 || (errno != EAGAIN && errno != EINTR) ? 0 : 1;
    if (enc.len + n > enc.cap) {
        enc.cap = (enc.len + n) * 2;
        enc.buf = realloc(enc.buf, enc.cap);
    }
    memcpy(enc.buf + enc.len, chunk, n);
    enc.len += n;
    for (ssize_t i = 0; i < n;) {
        if (enc.skip > 0) {
            long k = n - i < enc.skip ? n - i : enc.skip;
            enc.skip -= k;
            i += k;
            continue;
        }
        enc.head[enc.head_len++] = chunk[i++];
        if (enc.head_len == 6) {
            long size = ((enc.head[3] & 3) << 11) | (enc.head[4] << 3) | (enc.head[5] >> 5);
            enc.skip = size > 6 ? size - 6 : 0;
            enc.head_len = 0;
            enc.frames_out++;
        }
    }
    return 1;
}

JNIEXPORT void JNICALL Java_com_audio8jni_AUDIOJNI_EncdRelease(JNIEnv *env, jobject o) {
    if (enc.pid < 0) return;
    close(enc.in);
    int flags = fcntl(enc.out, F_GETFL);
    fcntl(enc.out, F_SETFL, flags & ~O_NONBLOCK);
    while (drain()) enc.len = 0;
    close(enc.out);
    wait_for(enc.pid);
    free(enc.buf);
    enc.buf = NULL;
    enc.cap = 0;
    enc.pid = enc.in = enc.out = -1;
}

JNIEXPORT void JNICALL Java_com_audio8jni_AUDIOJNI_EncdInit(JNIEnv *env, jobject o, jint rate, jint bitRate,
                                                           jshort channels, jshort format) {
    Java_com_audio8jni_AUDIOJNI_EncdRelease(env, o);
    int to[2], from[2];
    if (pipe2(to, O_CLOEXEC) != 0) return;
    if (pipe2(from, O_CLOEXEC) != 0) {
        close(to[0]);
        close(to[1]);
        return;
    }
    char r[16], c[16], b[16];
    snprintf(r, sizeof r, "%d", rate);
    snprintf(c, sizeof c, "%d", channels);
    snprintf(b, sizeof b, "%d", bitRate);
    char *argv[] = {"ffmpeg", "-v", "error", "-probesize", "32", "-analyzeduration", "0", "-fflags", "nobuffer",
                    "-f", "s16le", "-ar", r, "-ac", c, "-i", "pipe:0", "-c:a", "aac", "-b:a", b, "-f", "adts",
                    "-flush_packets", "1", "pipe:1", NULL};
    enc.pid = spawn(argv, to[0], from[1]);
    close(to[0]);
    close(from[1]);
    enc.in = to[1];
    enc.out = from[0];
    fcntl(enc.out, F_SETFL, fcntl(enc.out, F_GETFL) | O_NONBLOCK);
    enc.frame_bytes = 1024L * 2 * (channels > 0 ? channels : 1);
    enc.bytes_in = enc.frames_out = enc.skip = 0;
    enc.head_len = 0;
    enc.len = 0;
    if (enc.pid < 0) Java_com_audio8jni_AUDIOJNI_EncdRelease(env, o);
}

JNIEXPORT jbyteArray JNICALL Java_com_audio8jni_AUDIOJNI_Encd(JNIEnv *env, jobject o, jbyteArray pcm) {
    if (enc.pid >= 0 && pcm != NULL) {
        jsize n = (*env)->GetArrayLength(env, pcm);
        jbyte *data = (*env)->GetByteArrayElements(env, pcm, NULL);
        jsize done = 0;
        /* Feeds the chunk while taking the output, so neither pipe fills up. */
        while (done < n) {
            struct pollfd p[2] = {{enc.in, POLLOUT, 0}, {enc.out, POLLIN, 0}};
            if (poll(p, 2, 2000) <= 0) break;
            if (p[1].revents) drain();
            if (p[0].revents & (POLLERR | POLLHUP)) break;
            if (p[0].revents & POLLOUT) {
                ssize_t w = write(enc.in, data + done, n - done);
                if (w < 0 && errno != EINTR) break;
                if (w > 0) done += w;
            }
        }
        (*env)->ReleaseByteArrayElements(env, pcm, data, JNI_ABORT);
        enc.bytes_in += done;
        while (enc.frames_out < enc.bytes_in / enc.frame_bytes - 2) {
            struct pollfd p = {enc.out, POLLIN, 0};
            if (poll(&p, 1, 2000) <= 0 || !drain()) break;
        }
    }
    jbyteArray out = (*env)->NewByteArray(env, enc.len);
    if (enc.len > 0) (*env)->SetByteArrayRegion(env, out, 0, enc.len, (jbyte *) enc.buf);
    enc.len = 0;
    return out;
}
