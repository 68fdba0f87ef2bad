/*
 * Stand-in for libAdoEffec, the native effects library that com.lormerix.AudioMixJni loads and
 * that can't be had. Built by build/resources.sh into target/native/libAdoEffec.so.
 *
 * Effect methods (ado*, reduceNoise) run Debian's sox: `sox <src> <dst> <effect> <args...>`, with
 * the sox effect each method names and the caller's string arguments in the order given (an
 * argument holding spaces is a list, one sox argument per word). A source that sox can't read
 * (m4a, ...) is first decoded to WAV with ffmpeg. They return sox's exit status: 0 on success,
 * non-zero on failure.
 *
 * Licence methods hold no key material: arpkn() gives no usable public key, so every stored value
 * fails to decrypt (RsaUtils gives ""), and strT() is a marker that no failed decryption equals;
 * nobody is a member or logged in. est()/esf() are empty tokens, compareEst() is 0 (saving stays
 * on, the non-member path). asv(), cv() and jte() do nothing.
 */
#include <jni.h>
#include <spawn.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/wait.h>
#include <unistd.h>

extern char **environ;

#define MAX_ARGS 160

typedef struct {
    char *v[MAX_ARGS + 1];
    int n;
} Args;

static void push(Args *a, const char *s) {
    if (a->n < MAX_ARGS) a->v[a->n++] = strdup(s);
    a->v[a->n] = NULL;
}

static void pushf(Args *a, const char *fmt, double d) {
    char buf[64];
    snprintf(buf, sizeof buf, fmt, d);
    push(a, buf);
}

/* Pushes a Java string, one argument per whitespace-separated word. */
static void push_words(JNIEnv *env, Args *a, jstring js) {
    if (js == NULL) return;
    const char *s = (*env)->GetStringUTFChars(env, js, NULL);
    char *copy = strdup(s), *save = NULL;
    for (char *w = strtok_r(copy, " \t", &save); w != NULL; w = strtok_r(NULL, " \t", &save)) push(a, w);
    free(copy);
    (*env)->ReleaseStringUTFChars(env, js, s);
}

static void clear(Args *a) {
    for (int i = 0; i < a->n; i++) free(a->v[i]);
    a->n = 0;
}

/* Runs argv (searched on PATH) and returns its exit status, or -1. With out, stdout is captured. */
static int run(char *const argv[], char *out, size_t outlen) {
    int fds[2] = {-1, -1};
    posix_spawn_file_actions_t fa;
    posix_spawn_file_actions_init(&fa);
    if (out != NULL) {
        if (pipe(fds) != 0) return -1;
        posix_spawn_file_actions_adddup2(&fa, fds[1], STDOUT_FILENO);
        posix_spawn_file_actions_addclose(&fa, fds[0]);
    }
    pid_t pid;
    int rc = posix_spawnp(&pid, argv[0], &fa, NULL, argv, environ);
    posix_spawn_file_actions_destroy(&fa);
    if (out != NULL) {
        close(fds[1]);
        size_t len = 0;
        ssize_t r;
        while (rc == 0 && len + 1 < outlen && (r = read(fds[0], out + len, outlen - 1 - len)) > 0) len += (size_t) r;
        out[len] = 0;
        close(fds[0]);
    }
    if (rc != 0) return -1;
    int status;
    if (waitpid(pid, &status, 0) < 0) return -1;
    return WIFEXITED(status) ? WEXITSTATUS(status) : -1;
}

static int exists(const char *path) {
    struct stat st;
    return stat(path, &st) == 0 && st.st_size > 0;
}

typedef struct {
    char src[4096];
    char dst[4096];
    char tmp[4200]; /* the decoded source, when sox can't read the original */
    int rate;
} Job;

/* Reads the paths and makes sure sox can read the source; 0 when ready. */
static int open_job(JNIEnv *env, Job *job, jstring src, jstring dst) {
    if (src == NULL || dst == NULL) return -1;
    const char *s = (*env)->GetStringUTFChars(env, src, NULL);
    const char *d = (*env)->GetStringUTFChars(env, dst, NULL);
    snprintf(job->src, sizeof job->src, "%s", s);
    snprintf(job->dst, sizeof job->dst, "%s", d);
    (*env)->ReleaseStringUTFChars(env, src, s);
    (*env)->ReleaseStringUTFChars(env, dst, d);
    job->tmp[0] = 0;
    if (access(job->src, R_OK) != 0) return -1;
    char out[64];
    char *soxi[] = {"soxi", "-r", job->src, NULL};
    if (run(soxi, out, sizeof out) != 0) {
        snprintf(job->tmp, sizeof job->tmp, "%s.src.wav", job->dst);
        char *ffmpeg[] = {"ffmpeg", "-v", "error", "-y", "-i", job->src, "-vn", job->tmp, NULL};
        if (run(ffmpeg, NULL, 0) != 0) {
            unlink(job->tmp);
            return -1;
        }
        char *soxi2[] = {"soxi", "-r", job->tmp, NULL};
        if (run(soxi2, out, sizeof out) != 0) return -1;
    }
    job->rate = atoi(out);
    return 0;
}

static const char *input(Job *job) {
    return job->tmp[0] ? job->tmp : job->src;
}

/* Runs `sox <input> <dst> <effects...>` and cleans up. */
static int run_effects(Job *job, Args *effects) {
    Args a = {0};
    push(&a, "sox");
    push(&a, "-V1");
    push(&a, input(job));
    push(&a, job->dst);
    for (int i = 0; i < effects->n; i++) push(&a, effects->v[i]);
    int rc = run(a.v, NULL, 0);
    clear(&a);
    clear(effects);
    if (job->tmp[0]) unlink(job->tmp);
    return rc;
}

/* An effect with the caller's arguments in order, after any fixed ones. */
static int effect(JNIEnv *env, jstring src, jstring dst, const char *fixed, int n, ...) {
    Job job;
    Args e = {0};
    if (open_job(env, &job, src, dst) != 0) return -1;
    char *copy = strdup(fixed), *save = NULL;
    for (char *w = strtok_r(copy, " ", &save); w != NULL; w = strtok_r(NULL, " ", &save)) push(&e, w);
    free(copy);
    va_list ap;
    va_start(ap, n);
    for (int i = 0; i < n; i++) push_words(env, &e, va_arg(ap, jstring));
    va_end(ap);
    return run_effects(&job, &e);
}

#define J(name) JNIEXPORT jint JNICALL Java_com_lormerix_AudioMixJni_##name
#define S jstring

/* Presets: rooms are sox reverbs (reverberance, HF damping, room scale, stereo depth, pre-delay). */
J(adoRecStudio)(JNIEnv *env, jobject o, S src, S dst) { return effect(env, src, dst, "reverb 20 50 30 100 0", 0); }
J(adoKtv)(JNIEnv *env, jobject o, S src, S dst) { return effect(env, src, dst, "reverb 55 40 70 100 15", 0); }
J(adoTheater)(JNIEnv *env, jobject o, S src, S dst) { return effect(env, src, dst, "reverb 65 50 90 100 25", 0); }
J(adoConcert)(JNIEnv *env, jobject o, S src, S dst) { return effect(env, src, dst, "reverb 75 30 100 100 40", 0); }
J(adoConcertHall)(JNIEnv *env, jobject o, S src, S dst) { return effect(env, src, dst, "reverb 85 20 100 100 60", 0); }
J(adoBar)(JNIEnv *env, jobject o, S src, S dst) { return effect(env, src, dst, "reverb 40 70 40 100 5", 0); }
/* earwax and riaa work at 44.1 kHz; earwax on stereo. */
J(adoEarwax)(JNIEnv *env, jobject o, S src, S dst) { return effect(env, src, dst, "channels 2 rate 44100 earwax", 0); }
J(adoRiaa)(JNIEnv *env, jobject o, S src, S dst) { return effect(env, src, dst, "rate 44100 riaa", 0); }
J(adoOops)(JNIEnv *env, jobject o, S src, S dst) { return effect(env, src, dst, "oops", 0); }
/* No effect: a plain copy through sox. */
J(adoTest)(JNIEnv *env, jobject o, S src, S dst) { return effect(env, src, dst, "", 0); }

J(adoPad)(JNIEnv *env, jobject o, S src, S dst, S a) { return effect(env, src, dst, "pad", 1, a); }
J(adoVol)(JNIEnv *env, jobject o, S src, S dst, S a) { return effect(env, src, dst, "vol", 1, a); }
/* Delay: one lag (s) a channel; a mono source becomes stereo first, so the right channel can lag. */
J(adoDelay)(JNIEnv *env, jobject o, S src, S dst, S a) { return effect(env, src, dst, "channels 2 delay", 1, a); }
J(adoTempo)(JNIEnv *env, jobject o, S src, S dst, S a) { return effect(env, src, dst, "tempo", 1, a); }
J(adoBass)(JNIEnv *env, jobject o, S src, S dst, S a) { return effect(env, src, dst, "bass", 1, a); }
J(adoTreble)(JNIEnv *env, jobject o, S src, S dst, S a) { return effect(env, src, dst, "treble", 1, a); }
J(adoLowpass)(JNIEnv *env, jobject o, S src, S dst, S a, S b) { return effect(env, src, dst, "lowpass", 2, a, b); }
J(adoHighpass)(JNIEnv *env, jobject o, S src, S dst, S a, S b) { return effect(env, src, dst, "highpass", 2, a, b); }
J(adoTremolo)(JNIEnv *env, jobject o, S src, S dst, S a, S b) { return effect(env, src, dst, "tremolo", 2, a, b); }
J(adoOverdrive)(JNIEnv *env, jobject o, S src, S dst, S a, S b) { return effect(env, src, dst, "overdrive", 2, a, b); }
/* Valley: an echo whose out-gain and delay (ms) come from the caller. */
J(adoValley)(JNIEnv *env, jobject o, S src, S dst, S a, S b) { return effect(env, src, dst, "echo 0.8", 2, a, b); }
J(adoEqualizer)(JNIEnv *env, jobject o, S src, S dst, S a, S b, S c) { return effect(env, src, dst, "equalizer", 3, a, b, c); }
J(adoEcho)(JNIEnv *env, jobject o, S src, S dst, S a, S b, S c, S d) { return effect(env, src, dst, "echo", 4, a, b, c, d); }
J(adoReverb)(JNIEnv *env, jobject o, S src, S dst, S a, S b, S c, S d, S e) {
    return effect(env, src, dst, "reverb", 5, a, b, c, d, e);
}
J(adoEchos)(JNIEnv *env, jobject o, S src, S dst, S a, S b, S c, S d, S e, S f) {
    return effect(env, src, dst, "echos", 6, a, b, c, d, e, f);
}
J(adoPhaser)(JNIEnv *env, jobject o, S src, S dst, S a, S b, S c, S d, S e, S f) {
    return effect(env, src, dst, "phaser", 6, a, b, c, d, e, f);
}
J(adoChorus)(JNIEnv *env, jobject o, S src, S dst, S a, S b, S c, S d, S e, S f, S g) {
    return effect(env, src, dst, "chorus", 7, a, b, c, d, e, f, g);
}
J(adoFlanger)(JNIEnv *env, jobject o, S src, S dst, S a, S b, S c, S d, S e, S f, S g, S h) {
    return effect(env, src, dst, "flanger", 8, a, b, c, d, e, f, g, h);
}

/* Fade: type, fade-in seconds, fade-out seconds ending at the end of the audio. */
J(adoFade)(JNIEnv *env, jobject o, S src, S dst, S type, S in, S out) {
    Job job;
    Args e = {0};
    if (open_job(env, &job, src, dst) != 0) return -1;
    push(&e, "fade");
    push_words(env, &e, type);
    push_words(env, &e, in);
    push(&e, "-0");
    push_words(env, &e, out);
    return run_effects(&job, &e);
}

/* Ten-band equalizer: one gain (dB) a band at 31 Hz ... 16 kHz, the bands' Q, and a 3D stereo
 * widening amount (0..80 -> 0..0.8), mid/side. Bands at or above the Nyquist frequency are left out. */
J(adoEqualizers)(JNIEnv *env, jobject o, S src, S dst, jobjectArray gains, S q, S wide) {
    static const int centers[] = {31, 62, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};
    Job job;
    Args e = {0};
    if (gains == NULL || q == NULL || wide == NULL || open_job(env, &job, src, dst) != 0) return -1;
    const char *qs = (*env)->GetStringUTFChars(env, q, NULL);
    double qv = atof(qs);
    (*env)->ReleaseStringUTFChars(env, q, qs);
    const char *ws = (*env)->GetStringUTFChars(env, wide, NULL);
    double w = atof(ws) / 100.0;
    (*env)->ReleaseStringUTFChars(env, wide, ws);
    if (qv <= 0) qv = 0.1;
    int n = (*env)->GetArrayLength(env, gains);
    for (int i = 0; i < n && i < 10; i++) {
        jstring g = (jstring) (*env)->GetObjectArrayElement(env, gains, i);
        if (g == NULL) continue;
        const char *gs = (*env)->GetStringUTFChars(env, g, NULL);
        double gain = atof(gs);
        (*env)->ReleaseStringUTFChars(env, g, gs);
        if (gain == 0 || centers[i] * 2 >= job.rate) continue;
        push(&e, "equalizer");
        pushf(&e, "%g", centers[i]);
        pushf(&e, "%gq", qv);
        pushf(&e, "%g", gain);
    }
    if (w > 0) {
        char buf[128];
        push(&e, "channels");
        push(&e, "2");
        push(&e, "remix");
        snprintf(buf, sizeof buf, "1v%g,2v%g", 1 + w, -w);
        push(&e, buf);
        snprintf(buf, sizeof buf, "2v%g,1v%g", 1 + w, -w);
        push(&e, buf);
    }
    return run_effects(&job, &e);
}

/* Learns a noise profile from the first half second of the input. */
static int learn_noise(Job *job, const char *profile) {
    char *argv[] = {"sox", "-V1", (char *) input(job), "-n", "trim", "0", "0.5", "noiseprof", (char *) profile, NULL};
    return run(argv, NULL, 0);
}

/* noisered with the given profile file and amount; without that file, with a profile learnt from
 * this input (not kept). */
J(adoNoisered)(JNIEnv *env, jobject o, S src, S dst, S profile, S amount) {
    Job job;
    Args e = {0};
    if (profile == NULL || open_job(env, &job, src, dst) != 0) return -1;
    const char *p = (*env)->GetStringUTFChars(env, profile, NULL);
    char path[4200];
    snprintf(path, sizeof path, "%s", p);
    (*env)->ReleaseStringUTFChars(env, profile, p);
    int learnt = !exists(path);
    if (learnt) {
        snprintf(path, sizeof path, "%s.noise-profile", job.dst);
        if (learn_noise(&job, path) != 0) {
            if (job.tmp[0]) unlink(job.tmp);
            return -1;
        }
    }
    push(&e, "noisered");
    push(&e, path);
    push_words(env, &e, amount);
    int rc = run_effects(&job, &e);
    if (learnt) unlink(path);
    return rc;
}

/* Noise reduction with a profile learnt from this input; flags are not used. */
J(reduceNoise)(JNIEnv *env, jobject o, S src, S dst, jint flags) {
    Job job;
    Args e = {0};
    if (open_job(env, &job, src, dst) != 0) return -1;
    char path[4200];
    snprintf(path, sizeof path, "%s.noise-profile", job.dst);
    if (learn_noise(&job, path) != 0) {
        if (job.tmp[0]) unlink(job.tmp);
        return -1;
    }
    push(&e, "noisered");
    push(&e, path);
    push(&e, "0.3");
    int rc = run_effects(&job, &e);
    unlink(path);
    return rc;
}

/* Licence and integrity hooks: no key, no member. */
JNIEXPORT jstring JNICALL Java_com_lormerix_AudioMixJni_arpkn(JNIEnv *env, jobject o) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jstring JNICALL Java_com_lormerix_AudioMixJni_strT(JNIEnv *env, jobject o) {
    return (*env)->NewStringUTF(env, "no member without the native library");
}
JNIEXPORT jstring JNICALL Java_com_lormerix_AudioMixJni_est(JNIEnv *env, jobject o) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jstring JNICALL Java_com_lormerix_AudioMixJni_esf(JNIEnv *env, jobject o) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jstring JNICALL Java_com_lormerix_AudioMixJni_ask(JNIEnv *env, jobject o) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jint JNICALL Java_com_lormerix_AudioMixJni_compareEst(JNIEnv *env, jobject o, jstring est) { return 0; }
JNIEXPORT void JNICALL Java_com_lormerix_AudioMixJni_asv(JNIEnv *env, jobject o) {}
JNIEXPORT void JNICALL Java_com_lormerix_AudioMixJni_cv(JNIEnv *env, jobject o) {}
JNIEXPORT void JNICALL Java_com_lormerix_AudioMixJni_jte(JNIEnv *env, jobject o) {}
