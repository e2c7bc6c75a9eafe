# Usage (from the project root; needs the opencc CLI): python3 tools/make_dictionary.py
# tools/idioms.tsv (line order = book order) -> res/drawable/ciyu_NN.dat, assets/ids.bin, assets/zh2Han[ts].properties
import glob, gzip, sqlite3, struct, subprocess, tempfile, unicodedata
R, T = 'src/main/', 12222
cols, *rows = [l.rstrip('\n').split('\t') for l in open('tools/idioms.tsv', encoding='utf-8')]
db = tempfile.mkdtemp() + '/ciyu.db'
c = sqlite3.connect(db, isolation_level=None)
c.executescript('PRAGMA page_size=1024;PRAGMA auto_vacuum=0;PRAGMA synchronous=0;'
                "CREATE TABLE android_metadata(locale TEXT);INSERT INTO android_metadata VALUES('zh_CN');"
                'CREATE TABLE ciyu(_id INTEGER PRIMARY KEY,_title TEXT,_pinyin TEXT,_pysuoxie TEXT,_meaning TEXT,'
                '_jinyici TEXT,_fanyici TEXT,_xiehouyu TEXT,_dengmi TEXT);CREATE TABLE f(x)')
for r in rows:  # _pysuoxie: first letter of each toneless pinyin syllable; empty fields -> NULL
    py = ''.join(w[0] for w in unicodedata.normalize('NFD', r[2]).split())
    c.execute('INSERT INTO ciyu(%s,_pysuoxie) VALUES(%s?)' % (','.join(cols), '?,' * len(cols)), [v or None for v in r] + [py])
pc = lambda: c.execute('PRAGMA page_count').fetchone()[0]
n = 0
while (p := pc()) < T:  # grow to exactly T pages: big blobs, then one empty table per page
    n += 1
    if p > T - 9: c.execute('CREATE TABLE f%d(x)' % n)
    else: c.execute('INSERT INTO f VALUES(zeroblob(?))', (min(T - 9 - p, 999) * 1000,))
for (t,) in c.execute("SELECT name FROM sqlite_master WHERE name GLOB 'f*'").fetchall(): c.execute('DROP TABLE ' + t)
assert pc() == T and c.execute('PRAGMA integrity_check').fetchone()[0] == 'ok'
c.close()
b = open(db, 'rb').read()
L = [1114, 1126, 1148, 1168, 1111, 1090, 1148, 1114, 1102, 1112, 1141, 1124]
F = [1, 1]
while len(F) < 12: F.append(F[-1] + F[-2])
for i, k in enumerate([5, 4, 3, 2, 1, 0, 11, 10, 9, 8, 7, 6]):  # loop position i reads ciyu_{k}
    p, o = b[i * len(b) // 12:(i + 1) * len(b) // 12], 1365 + F[i]
    open(R + 'res/drawable/ciyu_%02d.dat' % k, 'wb').write(bytes(L[i]) + gzip.compress(p[:o] + b'\xff' + p[o:], mtime=0))
open(R + 'assets/ids.bin', 'wb').write(b'CNIDIOMS' + struct.pack('>%di' % (len(rows) + 1), len(rows), *[int(r[0]) for r in rows]))
# Only pairs that differ; a few multi-char words whose phrase conversion beats char-by-char.
cc = lambda cfg, ks: subprocess.run(['opencc', '-c', cfg], input='\n'.join(ks), capture_output=True, text=True, check=True).stdout.split('\n')
def props(name, cfg, chars, words):
    ks = sorted(chars | set(''.join(words))) + words
    m = {k: v for k, v in zip(ks, cc(cfg, ks)) if k != v or len(k) > 1}
    open(R + 'assets/' + name, 'w', encoding='utf-8').write(''.join(k + '=' + v + '\n' for k, v in m.items()))
    return m
text = ''.join(open(f, encoding='utf-8').read() for f in ['tools/idioms.tsv', R + 'assets/recommend.json'] + glob.glob(R + 'res/*/*.xml'))
m = props('zh2Hant.properties', 's2t.json', {ch for ch in text if ord(ch) > 127}, ['头发', '干净', '复制'])
props('zh2Hans.properties', 't2s.json', {ch for v in m.values() for ch in v}, ['乾坤', '乾綱'])
