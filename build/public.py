#!/usr/bin/env python3
"""Pins resources to the ids that the first commit's hand-written R classes give them.

Usage: public.py OUT_DIR RES_DIR...
Reads every hand-written R.java under src/main/java, collects the resources that RES_DIRs define, and writes
OUT_DIR/values/public.xml (a <public> entry for each defined resource that a hand-written R names, plus the ids
that code writes as literals, from build/pins.txt) and OUT_DIR/values/ids.xml (an <item type="id"> for each pinned
id, since aapt refuses a public entry for an id that only a layout's @+id makes), and OUT_DIR/values/dimens-px.xml."""
import glob, os, re, sys

out, res_dirs = sys.argv[1], sys.argv[2:]
here = os.path.dirname(os.path.abspath(__file__))
root = os.path.dirname(here)

pinned = {}  # (type, name) -> id
for f in glob.glob(os.path.join(root, 'src/main/java/**/R.java'), recursive=True):
    src = re.sub(r'/\*.*?\*/|//[^\n]*', '', open(f, encoding='utf-8').read(), flags=re.S)
    for cls in re.finditer(r'class\s+(\w+)\s*\{', src):
        if cls.group(1) in ('R', 'styleable'):
            continue
        depth, k = 1, cls.end()
        while depth:
            depth += (src[k] == '{') - (src[k] == '}')
            k += 1
        for name, value in re.findall(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', src[cls.end():k]):
            pinned.setdefault((cls.group(1), name), int(value, 0))
pins = os.path.join(here, 'pins.txt')
if os.path.exists(pins):
    for line in open(pins):
        if line.strip() and not line.startswith('#'):
            key, value = line.split()
            pinned[tuple(key.split('/'))] = int(value, 0)

VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'attr': 'attr',
              'integer': 'integer', 'bool': 'bool', 'plurals': 'plurals', 'array': 'array',
              'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None, 'drawable': 'drawable'}
defined = {}  # (type, R field name) -> resource name
for res in res_dirs:
    for d in sorted(os.listdir(res)):
        kind = d.split('-')[0]
        for f in glob.glob(os.path.join(res, d, '*')):
            name = os.path.basename(f).split('.')[0]
            if kind != 'values':
                defined[(kind, name)] = name
            if f.endswith('.xml'):
                text = open(f, encoding='utf-8', errors='replace').read()
                defined.update((('id', n), n) for n in re.findall(r'@\+id/(\w+)', text))
                if kind == 'values':
                    for tag, attrs in re.findall(r'<([\w-]+)\s+([^>]*?)/?>', text):
                        m = re.search(r'\bname="([\w.:]+)"', attrs)
                        if not m:
                            continue
                        real = m.group(1)
                        n = real.replace('.', '_')
                        if tag == 'item':
                            t = re.search(r'\btype="(\w+)"', attrs)
                            if t:
                                defined[(t.group(1), n)] = real
                        elif tag == 'attr' and ':' not in n:
                            defined[('attr', n)] = real
                        elif VALUE_TAGS.get(tag):
                            defined[(VALUE_TAGS[tag], n)] = real

# Pixel dimens (DIMENX_24PX, DIMENY_24PX, dimen_24px) are the design's pixels: each one that the code or res/ names
# and res/ doesn't define is written here, its value the pixels its name gives.
os.makedirs(os.path.join(out, 'values'), exist_ok=True)
px = set()
for f in glob.glob(os.path.join(root, 'src/main/java/**/*.java'), recursive=True) + \
        glob.glob(os.path.join(root, 'src/main/res/**/*.xml'), recursive=True):
    if os.path.basename(f) == 'R.java':
        continue
    px.update(re.findall(r'\b((?:DIMEN[XY]_|dimen_)(\d+)(?:PX|px))\b', open(f, encoding='utf-8', errors='replace').read()))
px = sorted(p for p in px if ('dimen', p[0]) not in defined)
with open(os.path.join(out, 'values', 'dimens-px.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for name, n in px:
        f.write('    <dimen name="%s">%spx</dimen>\n' % (name, n))
        defined[('dimen', name)] = name
    f.write('</resources>\n')

entries = sorted((k, v) for k, v in pinned.items() if k in defined)
with open(os.path.join(out, 'values', 'public.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (t, n), v in entries:
        f.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (t, defined[(t, n)], v))
    f.write('</resources>\n')
with open(os.path.join(out, 'values', 'ids.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (t, n), v in entries:
        if t == 'id':
            f.write('    <item type="id" name="%s" />\n' % n)
    f.write('</resources>\n')
print('public.py: %d resources pinned' % len(entries))
