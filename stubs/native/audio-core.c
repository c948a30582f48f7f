/*
 * Stand-in for the native audio core of kolbaudiolib (libaudio-core): the JNI side of OboeAudioCore,
 * OboePlayer, OboeRecorder, FmodPlayer and SPAudioCore. No sound reaches a device.
 * It keeps a real table of the loaded sounds and their state (playing, volume, pan, rate, position,
 * times played) on a monotonic clock; a sound's length comes from its MP3 frames or its WAV header.
 * Sounds load only once a core is initialized; assets are opened through the AssetManager that
 * OboeAudioCore hands over. The recorder writes the take as a 16-bit mono WAV of silence at the
 * core's sample rate, as long as the take. Built by the Maven build with the host's gcc.
 */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define MAX_SOUNDS 1024
#define ASSET_PREFIX "file:///android_asset/"

typedef struct {
    int used, loop, playing, paused, plays;
    long seq;
    char path[512];
    double len, start, end, pos, t0, fadeEnd, lastPlay; /* ms; t0 = clock when pos was last brought up */
    float vol, left, right, rate;
} Sound;

static Sound sounds[MAX_SOUNDS]; /* id = index; 0 is never used, as callers take ids > 0 */
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int ready, running, sampleRate = 48000, streamStarts;
static long loads;
static jobject assets;
static struct { int on; float value; } effects[16];
static struct { FILE *f; char path[1024]; double t0; } rec;

static double now(void) {
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    return t.tv_sec * 1e3 + t.tv_nsec / 1e6;
}

/* Brings a playing sound up to t: a loop wraps to its start, a one-shot ends at its end, a finished fade at its start. */
static void advance(Sound *s, double t) {
    if (!s->playing || !running) return;
    double end = s->end > s->start ? s->end : s->len;
    s->pos += (t - s->t0) * s->rate;
    s->t0 = t;
    if (s->fadeEnd > 0 && t >= s->fadeEnd) {
        s->playing = 0;
        s->pos = s->start;
    } else if (s->pos >= end) {
        if (s->loop && end > s->start) s->pos = s->start + fmod(s->pos - s->start, end - s->start);
        else { s->playing = 0; s->pos = end; }
    }
}

static Sound *get(int id) {
    if (id <= 0 || id >= MAX_SOUNDS || !sounds[id].used) return NULL;
    advance(&sounds[id], now());
    return &sounds[id];
}

static long rd32(const unsigned char *b) { return b[0] | b[1] << 8 | b[2] << 16 | (long) b[3] << 24; }

/* Length in ms of a WAV or an MPEG layer III file, or -1 when it is neither. */
static double lengthMs(const unsigned char *b, long n) {
    if (n >= 12 && !memcmp(b, "RIFF", 4) && !memcmp(b + 8, "WAVE", 4)) {
        long i = 12, rate = 0, align = 0;
        while (i + 8 <= n) {
            long size = rd32(b + i + 4);
            if (!memcmp(b + i, "fmt ", 4) && i + 24 <= n) { rate = rd32(b + i + 12); align = b[i + 20] | b[i + 21] << 8; }
            else if (!memcmp(b + i, "data", 4)) return rate && align ? (double) size / align * 1000 / rate : -1;
            i += 8 + size + (size & 1);
        }
        return -1;
    }
    static const int kbps[2][16] = {{0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0},
                                    {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0}};
    static const int rates[3] = {44100, 48000, 32000};
    long i = 0, frames = 0;
    double ms = 0;
    if (n >= 10 && !memcmp(b, "ID3", 3)) i = 10 + ((b[6] & 127) << 21 | (b[7] & 127) << 14 | (b[8] & 127) << 7 | (b[9] & 127));
    while (i + 4 <= n && b[i] == 0xFF && (b[i + 1] & 0xE0) == 0xE0) {
        int ver = b[i + 1] >> 3 & 3, layer = b[i + 1] >> 1 & 3, br = b[i + 2] >> 4, sr = b[i + 2] >> 2 & 3;
        if (ver == 1 || layer != 1 || br == 0 || br == 15 || sr == 3) break;
        int rate = rates[sr] >> (ver == 3 ? 0 : ver == 2 ? 1 : 2), samples = ver == 3 ? 1152 : 576;
        i += (long) samples / 8 * kbps[ver != 3][br] * 1000 / rate + (b[i + 2] >> 1 & 1);
        ms += samples * 1000.0 / rate;
        frames++;
    }
    return frames ? ms : -1;
}

static unsigned char *readAsset(JNIEnv *e, const char *name, long *n) {
    if (!assets) return NULL;
    jmethodID open = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, assets), "open", "(Ljava/lang/String;)Ljava/io/InputStream;");
    jobject in = (*e)->CallObjectMethod(e, assets, open, (*e)->NewStringUTF(e, name));
    if ((*e)->ExceptionCheck(e)) { (*e)->ExceptionClear(e); return NULL; }
    jclass c = (*e)->GetObjectClass(e, in);
    jmethodID read = (*e)->GetMethodID(e, c, "read", "([B)I");
    jbyteArray buf = (*e)->NewByteArray(e, 8192);
    unsigned char *b = NULL;
    jint k;
    while ((k = (*e)->CallIntMethod(e, in, read, buf)) > 0) {
        b = realloc(b, *n + k);
        (*e)->GetByteArrayRegion(e, buf, 0, k, (jbyte *) b + *n);
        *n += k;
    }
    (*e)->CallVoidMethod(e, in, (*e)->GetMethodID(e, c, "close", "()V"));
    if ((*e)->ExceptionCheck(e)) { (*e)->ExceptionClear(e); free(b); return NULL; }
    return b;
}

static unsigned char *readFile(const char *path, long *n) {
    FILE *f = fopen(path, "rb");
    if (!f) return NULL;
    unsigned char *b = NULL;
    size_t k;
    do {
        b = realloc(b, *n + 65536);
        k = fread(b + *n, 1, 65536, f);
        *n += k;
    } while (k > 0);
    fclose(f);
    return b;
}

/* Loads a file or an asset (ASSET_PREFIX + name) into a free slot: its id, or -1. */
static jint load(JNIEnv *e, jstring jpath, jboolean loop) {
    if (!ready) return -1;
    const char *path = (*e)->GetStringUTFChars(e, jpath, NULL);
    long n = 0;
    unsigned char *b = strncmp(path, ASSET_PREFIX, strlen(ASSET_PREFIX))
                       ? readFile(path, &n) : readAsset(e, path + strlen(ASSET_PREFIX), &n);
    double len = b ? lengthMs(b, n) : -1;
    free(b);
    jint id = -1;
    pthread_mutex_lock(&lock);
    for (int i = 1; len >= 0 && i < MAX_SOUNDS; i++) {
        if (sounds[i].used) continue;
        Sound *s = &sounds[i];
        memset(s, 0, sizeof *s);
        s->used = 1;
        s->seq = ++loads;
        s->loop = loop;
        s->len = s->end = len;
        s->vol = s->left = s->right = s->rate = 1;
        snprintf(s->path, sizeof s->path, "%s", path);
        id = i;
        break;
    }
    pthread_mutex_unlock(&lock);
    (*e)->ReleaseStringUTFChars(e, jpath, path);
    return id;
}

#define LOCKED(...) { pthread_mutex_lock(&lock); __VA_ARGS__; pthread_mutex_unlock(&lock); }

static void play(int id) LOCKED(
    Sound *s = get(id);
    if (s) {
        if (!s->paused) s->pos = s->start;
        s->paused = s->fadeEnd = 0;
        s->playing = 1;
        s->plays++;
        s->t0 = s->lastPlay = now();
    })

static void pause(int id) LOCKED(
    Sound *s = get(id);
    if (s && s->playing) { s->playing = 0; s->paused = 1; })

static void stop(Sound *s, float fadeSecs) {
    if (fadeSecs > 0 && s->playing) { s->fadeEnd = now() + fadeSecs * 1000; return; }
    s->playing = s->paused = 0;
    s->fadeEnd = 0;
    s->pos = s->start;
}

static void stopOne(int id, float fadeSecs) LOCKED(Sound *s = get(id); if (s) stop(s, fadeSecs))

static void stopAll(void) LOCKED(for (int i = 1; i < MAX_SOUNDS; i++) if (sounds[i].used) stop(&sounds[i], 0))

static void release(int id) LOCKED(Sound *s = get(id); if (s) s->used = 0)

static void releaseAll(void) LOCKED(memset(sounds, 0, sizeof sounds))

static void setMix(int id, int what, float a, float b) LOCKED(
    Sound *s = get(id);
    if (s) {
        if (what == 0) s->vol = a;
        else if (what == 1) { s->left = a; s->right = b; }
        else if (a > 0) s->rate = a;
    })

static jboolean isPlaying(int id) {
    jboolean r;
    LOCKED(Sound *s = get(id); r = s && s->playing)
    return r;
}

/* type: 0 start, 1 end, 2 current, 3 duration (TypeMillisecond's order) */
static jint getMs(int id, int type) {
    double r = 0;
    LOCKED(Sound *s = get(id); if (s) r = type == 0 ? s->start : type == 1 ? s->end : type == 2 ? s->pos : s->len)
    return (jint) r;
}

static void setMs(int id, int type, int ms) LOCKED(
    Sound *s = get(id);
    if (s) {
        if (type == 0) s->start = ms;
        else if (type == 1) s->end = ms;
        else if (type == 2) { s->pos = ms; s->t0 = now(); }
        else s->len = ms;
    })

static jdouble percent(int id) {
    double r = 0;
    LOCKED(Sound *s = get(id); if (s && s->len > 0) r = s->pos / s->len)
    return r;
}

/* The audio thread: while it is paused, positions stand still. */
static void setRunning(int on) LOCKED(
    double t = now();
    for (int i = 1; i < MAX_SOUNDS; i++) {
        if (!sounds[i].used) continue;
        advance(&sounds[i], t);
        sounds[i].t0 = t;
    }
    running = on)

static void start(int rate) {
    setRunning(1);
    LOCKED(ready = 1; sampleRate = rate > 0 ? rate : 48000; streamStarts++)
}

/* ---- players ---- */

#define P(cls, ret, name, ...) JNIEXPORT ret JNICALL Java_ralvaria_com_kolbaudiolib_player_##cls##_##name(JNIEnv *e, jobject o, ##__VA_ARGS__)
#define PLAYER(cls) \
    P(cls, jint, loadSound, jstring f, jboolean loop, jboolean pool) { return load(e, f, loop); } \
    P(cls, void, releaseSound, jint id) { release(id); } \
    P(cls, void, playSound, jint id) { play(id); } \
    P(cls, void, pauseSound, jint id) { pause(id); } \
    P(cls, void, stopSound, jint id, jfloat fade) { stopOne(id, fade); } \
    P(cls, void, setVolumeSound, jint id, jfloat v) { setMix(id, 0, v, v); } \
    P(cls, void, setPanSound, jint id, jfloat l, jfloat r) { setMix(id, 1, l, r); } \
    P(cls, void, setRateSound, jint id, jfloat r) { setMix(id, 2, r, r); } \
    P(cls, jboolean, isPlayingSound, jint id) { return isPlaying(id); } \
    P(cls, jint, getMillisecond, jint id, jint type) { return getMs(id, type); } \
    P(cls, void, setMillisecond, jint id, jint type, jint ms) { setMs(id, type, ms); } \
    P(cls, jdouble, getCurrentPercent, jint id) { return percent(id); }

PLAYER(OboePlayer)
PLAYER(FmodPlayer)
P(OboePlayer, void, releaseAllSounds) { releaseAll(); }
P(OboePlayer, void, stopAllSounds) { stopAll(); }
P(FmodPlayer_00024Companion, void, releaseAllSounds) { releaseAll(); }
P(FmodPlayer_00024Companion, void, stopAllSounds) { stopAll(); }
P(FmodPlayer, void, pauseTheAudioThread) { setRunning(0); }
P(FmodPlayer, void, resumeTheAudioThread) { setRunning(1); }

/* ---- cores ---- */

#define C(cls, ret, name, ...) JNIEXPORT ret JNICALL Java_ralvaria_com_kolbaudiolib_core_##cls##_##name(JNIEnv *e, jobject o, ##__VA_ARGS__)

C(OboeAudioCore, void, initAudioCore, jstring packagePath, jstring root, jint fs, jint bufferSize, jint appId,
  jobject assetManager, jboolean ignoreHeadset) {
    if (assets) (*e)->DeleteGlobalRef(e, assets);
    assets = (*e)->NewGlobalRef(e, assetManager);
    start(fs);
}
C(OboeAudioCore, void, releaseAllSounds) { releaseAll(); }
C(OboeAudioCore, void, removeAllEffects) LOCKED(memset(effects, 0, sizeof effects))
C(OboeAudioCore, void, resetTheAudioStream) LOCKED(streamStarts++)
C(OboeAudioCore, void, pauseTheAudioThread) { setRunning(0); }
C(OboeAudioCore, void, resumeTheAudioThread) { setRunning(1); }
C(OboeAudioCore, void, setEffectParams, jint position, jfloat value) LOCKED(if (position >= 0 && position < 16) effects[position].value = value)
C(OboeAudioCore, void, setEffectState, jint position, jboolean on) LOCKED(if (position >= 0 && position < 16) effects[position].on = on)

C(SPAudioCore, void, initAudioCore, jstring appName, jint rate, jint bufferSize, jint poolSize, jboolean compress) { start(rate); }
C(SPAudioCore, void, onForeground) { setRunning(1); }
C(SPAudioCore, void, onBackground) { setRunning(0); }

/* ---- recorder ---- */

static void wavHeader(FILE *f, long data) {
    unsigned char h[44] = "RIFF\0\0\0\0WAVEfmt \x10\0\0\0\x01\0\x01\0\0\0\0\0\0\0\0\0\x02\0\x10\0data";
    long v[4][2] = {{4, 36 + data}, {24, sampleRate}, {28, sampleRate * 2L}, {40, data}};
    for (int i = 0; i < 4; i++)
        for (int k = 0; k < 4; k++) h[v[i][0] + k] = (unsigned char) (v[i][1] >> 8 * k);
    fseek(f, 0, SEEK_SET);
    fwrite(h, 1, sizeof h, f);
}

#define R(ret, name, ...) JNIEXPORT ret JNICALL Java_ralvaria_com_kolbaudiolib_recorder_core_OboeRecorder_##name(JNIEnv *e, jobject o, ##__VA_ARGS__)

R(jboolean, startRecording, jstring jpath) {
    jboolean ok = 0;
    const char *path = (*e)->GetStringUTFChars(e, jpath, NULL);
    LOCKED(
        if (ready && !rec.f && (rec.f = fopen(path, "wb"))) {
            snprintf(rec.path, sizeof rec.path, "%s", path);
            wavHeader(rec.f, 0);
            rec.t0 = now();
            ok = 1;
        })
    (*e)->ReleaseStringUTFChars(e, jpath, path);
    return ok;
}

R(jboolean, stopRecording) {
    jboolean ok = 0;
    LOCKED(
        if (rec.f) {
            long frames = (long) ((now() - rec.t0) * sampleRate / 1000), left = frames * 2;
            static const char zeros[8192];
            for (; left > 0; left -= sizeof zeros) fwrite(zeros, 1, left < (long) sizeof zeros ? left : (long) sizeof zeros, rec.f);
            wavHeader(rec.f, frames * 2);
            ok = fclose(rec.f) == 0;
            rec.f = NULL;
        })
    return ok;
}

R(void, cancelRecording) LOCKED(
    if (rec.f) {
        fclose(rec.f);
        rec.f = NULL;
        remove(rec.path);
    })

/* ---- what the tests read of the table (their class AudioCoreProbe) ---- */

#define T(ret, name, ...) JNIEXPORT ret JNICALL Java_ralvaria_com_kolbaudiolib_AudioCoreProbe_##name(JNIEnv *e, jclass c, ##__VA_ARGS__)

/* the live sound last loaded from path, or -1 */
T(jint, idOf, jstring jpath) {
    const char *path = (*e)->GetStringUTFChars(e, jpath, NULL);
    jint id = -1;
    LOCKED(for (int i = 1; i < MAX_SOUNDS; i++)
               if (sounds[i].used && !strcmp(sounds[i].path, path) && (id < 0 || sounds[i].seq > sounds[id].seq)) id = i)
    (*e)->ReleaseStringUTFChars(e, jpath, path);
    return id;
}

/* {playing, volume, left, right, rate, position ms, plays, last play ms} or null */
T(jdoubleArray, state, jint id) {
    double v[8];
    int found = 0;
    LOCKED(Sound *s = get(id);
           if (s) {
               double w[8] = {s->playing, s->vol, s->left, s->right, s->rate, s->pos, s->plays, s->lastPlay};
               memcpy(v, w, sizeof v);
               found = 1;
           })
    if (!found) return NULL;
    jdoubleArray a = (*e)->NewDoubleArray(e, 8);
    (*e)->SetDoubleArrayRegion(e, a, 0, 8, v);
    return a;
}

T(jint, streamStarts) { return streamStarts; }

/* {enabled, param} of an effect position, or null */
T(jdoubleArray, effect, jint position) {
    if (position < 0 || position >= 16) return NULL;
    double v[2];
    LOCKED(v[0] = effects[position].on; v[1] = effects[position].value)
    jdoubleArray a = (*e)->NewDoubleArray(e, 2);
    (*e)->SetDoubleArrayRegion(e, a, 0, 2, v);
    return a;
}
