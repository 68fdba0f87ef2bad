#!/usr/bin/env python3
"""Stand-in for the program's backend (the /audioed/* server that the pom's audioed.baseUrl names).

A small HTTP server on 127.0.0.1:8089 (another port as the first argument) that answers the
`method` field of each call the program makes, doing the work on the uploaded file with Debian's
tools: ffmpeg (AI separation, noise reduction), pocketsphinx (speech to text), espeak-ng (text to
speech), aubio (key, tempo, audio to MIDI), timidity with freepats (MIDI to audio) and sox (the
material sounds, made on the first start). Jobs, materials and feedback live in data/ beside it.
Sign-in, orders, payments, membership and coupons always refuse: nothing it answers makes anyone
signed in or a member, and it holds no key for the RSA-encrypted `*Sc` values, so it sends none.
"""
import json
import math
import mimetypes
import re
import subprocess
import sys
import time
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, quote, unquote

DATA = Path(__file__).resolve().parent / 'data'
JOBS = DATA / 'jobs'
MATERIAL = DATA / 'material'
LISTEN = DATA / 'listen'

# The sounds of the Material tab, made with sox on the first start: category -> name -> synth.
SOUNDS = {
    'Noise': {'White noise': 'synth 4 whitenoise vol 0.3', 'Pink noise': 'synth 4 pinknoise vol 0.4',
              'Brown noise': 'synth 4 brownnoise vol 0.5'},
    'Tones': {'A440 sine': 'synth 3 sine 440 vol 0.5', 'C major chord': 'synth 3 sine 262 sine 330 sine 392 vol 0.3',
              'Square 220': 'synth 3 square 220 vol 0.2'},
    'Effects': {'Sweep up': 'synth 3 sine 200-2000 vol 0.5', 'Pluck': 'synth 2 pluck C4 vol 0.6',
                'Beeps': 'synth 0.15 sine 1000 vol 0.5 pad 0 0.35 repeat 5'},
}


def removed(chain):
    """An ffmpeg filter graph of what the chain takes out of the sound (the sound less its output)."""
    return 'asplit[a][b];[b]%s,volume=-1[g];[a][g]amix=inputs=2:normalize=0' % chain


def outside(low, high):
    """An ffmpeg filter graph of the sound below low Hz and above high Hz."""
    return 'asplit[a][b];[a]lowpass=f=%d[l];[b]highpass=f=%d[h];[l][h]amix=inputs=2:normalize=0' % (low, high)


# AI separation: aiTypeString -> ffmpeg filters of the two stems (accompaniment slot, vocal slot).
VOCALS = ('pan=stereo|c0=c0-c1|c1=c1-c0', 'dialoguenhance,pan=stereo|c0=FC|c1=FC')
GATE = 'agate=threshold=%s:ratio=9000:knee=1:detection=peak:attack=1:release=%s:range=0'
STEMS = {
    'ai_type_purification': VOCALS[::-1],  # the voice first: the program saves the first file as the purified one
    'ai_type_de_reverb': (GATE % (0.1, 20), removed(GATE % (0.1, 20))),
    'ai_type_de_echo': (GATE % (0.15, 5), removed(GATE % (0.15, 5))),
    'ai_type_piano_bass': ('highpass=f=250,lowpass=f=4200', 'lowpass=f=250'),
    'ai_type_drum_other': (outside(150, 6000), 'highpass=f=150,lowpass=f=6000'),
    'ai_type_guitar_other': ('highpass=f=80,lowpass=f=1300', outside(80, 1300)),
}
# Text to speech: espeak-ng voices (speakerId, gender 0 female / 1 male).
SPEAKERS = [('en-us+f3', 0), ('en-us', 1), ('en-gb+f2', 0), ('en-gb', 1), ('cmn+f3', 0), ('cmn', 1)]
# Krumhansl's key profiles, from C; the names as the program's Camelot table spells them.
MAJOR = [6.35, 2.23, 3.48, 2.33, 4.38, 4.09, 2.52, 5.19, 2.39, 3.66, 2.29, 2.88]
MINOR = [6.33, 2.68, 3.52, 5.38, 2.60, 3.53, 2.54, 4.75, 3.98, 2.69, 3.34, 3.17]
NAMES = ['C', 'Db', 'D', 'Eb', 'E', 'F', 'F#', 'G', 'Ab', 'A', 'Bb', 'B']
REFUSED = {
    'app.userregisterv2': 'Sign-in is not available on this server',
    'app.createauthalipay': 'Sign-in is not available on this server',
    'app.get.alipay.user.info': 'Sign-in is not available on this server',
    'app.create.order.alipay': 'Payments are not available on this server',
    'app.create.order.wx': 'Payments are not available on this server',
    'app.open.membership.alipay': 'Membership is not available on this server',
    'app.open.membership.wx': 'Membership is not available on this server',
    'app.membershipsv2': 'Membership is not available on this server',
    'app.redeem.coupon.code.v2': 'Coupon codes are not accepted on this server',
}


def run(*args):
    return subprocess.run(args, check=True, capture_output=True, text=True).stdout


def ok(data=None, msg='ok'):
    return {'code': 0, 'msg': msg, 'data': data}


def fail(msg):
    return {'code': 1, 'msg': msg}


def new_job():
    job = uuid.uuid4().hex[:12]
    (JOBS / job).mkdir(parents=True)
    return job, JOBS / job


def save_upload(upload):
    """Writes the uploaded file into a new job folder: the job, its folder, the file and a safe stem of its name."""
    name, content = upload
    stem = re.sub(r'[^\w-]', '_', Path(name).stem)[:60] or 'audio'
    job, folder = new_job()
    path = folder / ('upload' + Path(name).suffix.lower())
    path.write_bytes(content)
    return job, folder, path, stem


def to_wav(src, dst, rate, channels):
    run('ffmpeg', '-nostdin', '-loglevel', 'error', '-y', '-i', str(src), '-ar', str(rate), '-ac', str(channels), str(dst))
    return dst


def out_ext(path):
    ext = path.suffix.lower()
    return ext if ext in ('.mp3', '.wav', '.m4a', '.flac', '.ogg') else '.mp3'


def separate(fields, upload):
    job, folder, src, stem = save_upload(upload)
    acc, vocal = STEMS.get(fields.get('aiTypeString'), VOCALS)
    wav = to_wav(src, folder / 'stereo.wav', 44100, 2)
    names = []
    for suffix, chain in (('_acc', acc), ('_vocal', vocal)):
        names.append(stem + suffix + out_ext(src))
        run('ffmpeg', '-nostdin', '-loglevel', 'error', '-y', '-i', str(wav), '-af', chain, str(folder / names[-1]))
    return ok({'audioFolder': job, 'accFileName': names[0], 'vocalFileName': names[1]})


def denoise(fields, upload):
    job, folder, src, stem = save_upload(upload)
    name = stem + '_denoised' + out_ext(src)
    run('ffmpeg', '-nostdin', '-loglevel', 'error', '-y', '-i', str(src), '-af', 'afftdn=nf=-25', str(folder / name))
    return ok({'noiseReduceFolder': job, 'noNoiseFileName': name})


def transcribe(fields, upload):
    job, folder, src, stem = save_upload(upload)
    wav = to_wav(src, folder / 'speech.wav', 16000, 1)
    text = run('pocketsphinx_continuous', '-infile', str(wav), '-logfn', '/dev/null').strip()
    (folder / (stem + '.txt')).write_text(text + '\n', encoding='utf-8')
    return ok({'audioTextFolder': job, 'textFileName': stem + '.txt'})


def speak(text, voice, speed, out):
    wav = out.with_suffix('.wav')
    run('espeak-ng', '-v', voice, '-s', str(max(80, min(450, int(175 * speed)))), '-w', str(wav), text)
    run('ffmpeg', '-nostdin', '-loglevel', 'error', '-y', '-i', str(wav), str(out))


def tts(fields, upload):
    job, folder = new_job()
    voice = fields.get('speakerId') or SPEAKERS[0][0]
    if voice not in dict(SPEAKERS):
        return fail('Unknown speaker')
    if upload:
        # A voice sample: the voice of its language whose gender matches the sample's pitch.
        path = folder / ('sample' + Path(upload[0]).suffix)
        path.write_bytes(upload[1])
        notes = [float(line.split()[1]) for line in run('aubio', 'pitch', '-u', 'midi', '-s', '-40',
                 str(to_wav(path, folder / 'sample16.wav', 16000, 1))).splitlines() if len(line.split()) == 2]
        notes = sorted(n for n in notes if n > 0) or [50]
        voice = voice.split('+')[0] + ('+f3' if notes[len(notes) // 2] > 52 else '')
    try:
        speed = float(fields.get('speed') or 1)
    except ValueError:
        speed = 1.0
    speak(fields.get('content', ''), voice, speed, folder / 'speech.mp3')
    return ok({'fileFolder': job, 'fileName': 'speech.mp3'})


def key_bpm(fields, upload):
    job, folder, src, stem = save_upload(upload)
    wav = to_wav(src, folder / 'mono.wav', 44100, 1)
    tempo = re.match(r'\s*([\d.]+)', run('aubio', 'tempo', str(wav)))
    notes = [float(line.split()[1]) for line in run('aubio', 'pitch', '-u', 'midi', '-s', '-50', str(wav)).splitlines()
             if len(line.split()) == 2]
    notes = [n for n in notes if 20 < n < 110]
    if not notes:
        return fail('No pitch was found in this audio')
    classes = [0.0] * 12
    for n in notes:
        classes[round(n) % 12] += 1
    # The tuning: A4 moved by the mean offset of the pitches from the equal-tempered notes.
    angle = math.atan2(sum(math.sin(2 * math.pi * n) for n in notes), sum(math.cos(2 * math.pi * n) for n in notes))
    tuning = 440 * 2 ** (angle / (2 * math.pi) / 12)
    best = max((correlation(classes, profile[-tonic:] + profile[:-tonic]), tonic, scale)
               for tonic in range(12) for scale, profile in (('major', MAJOR), ('minor', MINOR)))
    strength, tonic, scale = best
    key = NAMES[tonic] if scale == 'major' else ('C#' if tonic == 1 else NAMES[tonic]) + 'm'
    return ok({'pitch': round(tuning, 1), 'key': key, 'scale': scale,
               'bpm': round(float(tempo.group(1)), 1) if tempo else 0, 'keyStrength': round(strength, 2)})


def correlation(a, b):
    ma, mb = sum(a) / len(a), sum(b) / len(b)
    num = sum((x - ma) * (y - mb) for x, y in zip(a, b))
    den = math.sqrt(sum((x - ma) ** 2 for x in a) * sum((y - mb) ** 2 for y in b))
    return num / den if den else 0.0


def to_midi(fields, upload):
    job, folder, src, stem = save_upload(upload)
    wav = to_wav(src, folder / 'mono.wav', 44100, 1)
    events = []
    for line in run('aubio', 'notes', str(wav)).splitlines():
        parts = line.split()
        if len(parts) == 3:
            note, start, end = int(float(parts[0])), float(parts[1]), float(parts[2])
            events += [(start, 1, bytes([0x90, note, 90])), (end, 0, bytes([0x80, note, 0]))]
    if not events:
        return fail('No notes were found in this audio')
    # A standard MIDI file, format 0: 480 ticks a quarter note at 120 bpm, so 960 ticks a second.
    track, last = bytearray(b'\x00\xff\x51\x03\x07\xa1\x20'), 0
    for seconds, _, message in sorted(events):
        tick = round(seconds * 960)
        track += varlen(tick - last) + message
        last = tick
    track += b'\x00\xff\x2f\x00'
    name = job + '.mid'
    (folder / name).write_bytes(b'MThd\x00\x00\x00\x06\x00\x00\x00\x01\x01\xe0' + b'MTrk'
                                + len(track).to_bytes(4, 'big') + bytes(track))
    return ok({'midiFileName': name})


def varlen(value):
    out = [value & 0x7f]
    while value > 0x7f:
        value >>= 7
        out.insert(0, (value & 0x7f) | 0x80)
    return bytes(out)


def materials(host, category_id=None, keyword=None):
    """The sounds of one category, or of all whose names hold the keyword."""
    found = []
    for index, category in enumerate(sorted(p for p in MATERIAL.iterdir() if p.is_dir())):
        if category_id in (None, index + 1):
            for sound in sorted(category.iterdir()):
                if keyword is None or keyword.lower() in sound.stem.lower():
                    seconds = run('ffprobe', '-v', 'error', '-show_entries', 'format=duration', '-of', 'csv=p=0', str(sound))
                    found.append({'categoryId': index + 1, 'nameCn': sound.stem, 'nameEn': sound.stem,
                                  'downloadUrl': 'http://%s/audioed/material/%s/%s' % (host, quote(category.name), quote(sound.name)),
                                  'duration': int(float(seconds or 0) * 1000)})
    return found


def make_sounds():
    for category, sounds in SOUNDS.items():
        (MATERIAL / category).mkdir(parents=True, exist_ok=True)
        for name, synth in sounds.items():
            target = MATERIAL / category / (name + '.mp3')
            if not target.exists():
                run('sox', '-n', '-r', '44100', '-c', '2', str(target), *synth.split(), 'fade', '0.02', '-0', '0.2')


def page(items, fields):
    number, size = max(1, int(fields.get('pageNum') or 1)), int(fields.get('pageSize') or 20)
    return items[(number - 1) * size:number * size]


def inside(root, *names):
    """The file under root that the names lead to, or None when they lead outside it."""
    path = root.joinpath(*names).resolve()
    return path if path.is_file() and root.resolve() in path.parents else None


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        fields, upload = self.parse(body)
        method = fields.get('method', '').replace('com.audioed.', '', 1)
        try:
            answer = self.answer(method, fields, upload)
        except (subprocess.CalledProcessError, OSError, ValueError) as e:
            sys.stderr.write('%s failed: %s\n' % (method, getattr(e, 'stderr', None) or e))
            answer = fail('The server could not process this file')
        if isinstance(answer, Path):
            self.send_file(answer)
        elif isinstance(answer, tuple):
            # A download that fails answers JSON typed as HTML, as the program's downloads expect.
            self.send(json.dumps(answer[0]).encode(), 'text/html;charset=utf-8')
        else:
            self.send(json.dumps(answer).encode(), 'application/json;charset=utf-8')

    def do_GET(self):
        parts = [unquote(p) for p in self.path.split('?')[0].split('/')[1:]]
        path = None
        if parts[:2] == ['audioed', 'material'] and len(parts) == 4:
            path = inside(MATERIAL, parts[2], parts[3])
        elif parts[:2] == ['audioed', 'tts'] and len(parts) == 3 and parts[2][:-4] in dict(SPEAKERS):
            # A speaker's sample, spoken in its language on the first request.
            path = LISTEN / parts[2]
            if not path.exists():
                LISTEN.mkdir(parents=True, exist_ok=True)
                voice = parts[2][:-4]
                speak('你好，这是我的声音。' if voice.startswith('cmn') else 'Hello, this is how I sound.', voice, 1.0, path)
        if path:
            self.send_file(path)
        else:
            self.send(b'not found', 'text/plain', 404)

    def answer(self, method, fields, upload):
        host = self.headers.get('Host', '127.0.0.1:8089')
        if method in REFUSED:
            return fail(REFUSED[method])
        if method == 'app.update':
            version = self.headers.get('versionName', '')
            return ok({'updateVersion': version, 'needUpdate': 0, 'hasUpdate': 0, 'title': '', 'info': '', 'updateUrl': ''})
        if method == 'app.init.config':
            return ok({'canUseAd': True, 'hideSomeOperate': False})
        if method == 'app.usecontrol':
            return ok({'appVersion': self.headers.get('versionName', '')})
        if method == 'app.check.vip.status':
            return {'code': 2003, 'msg': 'Nobody is signed in on this device'}
        if method == 'feedback.v2':
            DATA.mkdir(exist_ok=True)
            with open(DATA / 'feedback.txt', 'a', encoding='utf-8') as out:
                out.write(json.dumps({'time': time.strftime('%Y-%m-%d %H:%M:%S'), 'contact': fields.get('uContact', ''),
                                      'content': fields.get('fbContent', '')}, ensure_ascii=False) + '\n')
            return ok(msg='Thank you, your feedback was received')
        if method == 'app.material.category':
            names = sorted(p.name for p in MATERIAL.iterdir() if p.is_dir())
            return ok({'categoryList': [{'id': i + 1, 'categoryNameCn': n, 'categoryNameEn': n} for i, n in enumerate(names)]})
        if method == 'app.material':
            return ok({'materialList': page(materials(host, int(fields.get('categoryId') or 0)), fields)})
        if method == 'app.material.search':
            return ok({'materialList': page(materials(host, keyword=fields.get('keyword', '')), fields)})
        # The limits are those the program holds until the server tells it (the text intro is a format for the minutes).
        if method == 'app.aiaudioinfov2':
            return ok({'audioLongestDuration': 420000, 'obtainIntervalsTime': 300, 'aiIntro': '本服务器用 ffmpeg 分离音轨',
                       'aiIntroEn': 'ffmpeg separates the stems on this server'})
        if method == 'app.aiaudiotextinfo':
            return ok({'audioLongestDuration': 480000, 'obtainIntervalsTime': 300, 'aiTextIntro': '英语语音，最长 %s 分钟',
                       'aiTextIntroEn': 'English speech, up to %s minutes'})
        if method == 'app.ainoisereduceinfo':
            return ok({'audioLongestDuration': 600000, 'obtainIntervalsTime': 300})
        if method == 'app.get.speakers':
            urls = {voice: 'http://%s/audioed/tts/%s.mp3' % (host, quote(voice)) for voice, _ in SPEAKERS}
            return ok({'textLongest': 500, 'ttsIntro': '最多 500 个字', 'ttsIntroEn': 'Up to 500 characters',
                       'speakerList': [{'speakerId': voice, 'gender': gender, 'listenUrl': urls[voice], 'listenUrlEn': urls[voice]}
                                       for voice, gender in SPEAKERS]})
        jobs = {'app.ai.audio.work': separate, 'app.ainoisereducework': denoise, 'app.aiaudiotextwork': transcribe,
                'app.tts.convert.v2': tts, 'app.audiokeybpm': key_bpm, 'app.aimidiwork': to_midi}
        if method in jobs:
            if not upload and method != 'app.tts.convert.v2':
                return fail('No file was uploaded')
            return jobs[method](fields, upload)
        if method == 'app.midi.audio' and upload:
            job, folder, src, stem = save_upload(upload)
            run('timidity', '-Ow', '-o', str(folder / 'midi.wav'), str(src))
            run('ffmpeg', '-nostdin', '-loglevel', 'error', '-y', '-i', str(folder / 'midi.wav'), str(folder / 'midi.m4a'))
            return folder / 'midi.m4a'
        downloads = {'app.aiaudioworkdownloadv2': 'audioFolder', 'app.ainoisereducedl': 'audioFolder',
                     'app.aiaudiotextdl': 'audioTextFolder', 'app.file.download': 'fileFolder'}
        if method in downloads or method == 'app.aimidiworkdl':
            name = fields.get('midiFileName', '') if method == 'app.aimidiworkdl' else fields.get('fileName', '')
            folder = Path(name).stem if method == 'app.aimidiworkdl' else fields.get(downloads[method], '')
            return inside(JOBS, folder, name) or (fail('No such file'),)
        return fail('Unknown method: ' + method)

    def parse(self, body):
        """The form fields, and the uploaded file (name, bytes) of a multipart request."""
        kind = self.headers.get('Content-Type', '')
        if not kind.startswith('multipart/'):
            return {k: v[0] for k, v in parse_qs(body.decode('utf-8'), keep_blank_values=True).items()}, None
        boundary = b'--' + re.search(r'boundary="?([^";]+)', kind).group(1).encode()
        fields, upload = {}, None
        for part in body.split(boundary)[1:-1]:
            head, _, content = part[2:-2].partition(b'\r\n\r\n')
            head = head.decode('utf-8')
            name = re.search(r'name="([^"]*)"', head).group(1)
            filename = re.search(r'filename="([^"]*)"', head)
            if filename:
                upload = (filename.group(1), content)
            else:
                fields[name] = content.decode('utf-8')
        return fields, upload

    def send_file(self, path):
        kind = mimetypes.guess_type(path.name)[0] or 'application/octet-stream'
        self.send(path.read_bytes(), kind + (';charset=utf-8' if kind.startswith('text/') else ''))

    def send(self, content, kind, status=200):
        self.send_response(status)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(content)))
        self.end_headers()
        self.wfile.write(content)


if __name__ == '__main__':
    make_sounds()
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    print('audioed stand-in on http://127.0.0.1:%d/' % port, flush=True)
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
