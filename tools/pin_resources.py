#!/usr/bin/env python3
"""Pins every resource under src/main/res to the id that R.java gives it.

Writes res/values/ids.xml (each @+id used in a layout or menu) and res/values/public.xml,
so that aapt's ids match the R.java the code is compiled against. Run by the build before aapt.
"""
import os, re, sys
from xml.etree import ElementTree as ET

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
RES = os.path.join(ROOT, 'src/main/res')
RJAVA = os.path.join(ROOT, 'src/main/java/com/dorlera/caronline/R.java')

ids = {}
kind = None
for line in open(RJAVA, encoding='utf-8'):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r'\s*public static final int (\w+) = (0x[0-9a-f]{8});', line)
    if m and kind != 'styleable':
        ids[(kind, m.group(1))] = m.group(2)

found = set()
made_ids = set()
values_tags = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style',
               'array': 'array', 'string-array': 'array', 'integer-array': 'array',
               'bool': 'bool', 'integer': 'integer', 'attr': 'attr', 'plurals': 'plurals'}
for d in sorted(os.listdir(RES)):
    path = os.path.join(RES, d)
    rtype = d.split('-')[0]
    for f in sorted(os.listdir(path)):
        full = os.path.join(path, f)
        if rtype == 'values':
            if f in ('public.xml', 'ids.xml'):
                continue
            for el in ET.parse(full).getroot().iter():
                t = values_tags.get(el.tag)
                if el.tag == 'item' and el.get('type'):
                    t = el.get('type')
                if t and el.get('name') and not el.get('name').startswith('android:'):
                    found.add((t, el.get('name')))
        else:
            found.add((rtype, f.split('.')[0]))
            if f.endswith('.xml'):
                made_ids.update(re.findall(r'@\+id/(\w+)', open(full, encoding='utf-8').read()))

made_ids = sorted(i for i in made_ids if ('id', i) in ids)
with open(os.path.join(RES, 'values/ids.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for i in made_ids:
        out.write('    <item type="id" name="%s"/>\n' % i)
    out.write('</resources>\n')
found.update(('id', i) for i in made_ids)

missing = []
with open(os.path.join(RES, 'values/public.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for t, n in sorted(found):
        key = (t, n.replace('.', '_'))
        if key in ids:
            out.write('    <public type="%s" name="%s" id="%s"/>\n' % (t, n, ids[key]))
        else:
            missing.append('%s/%s' % (t, n))
    out.write('</resources>\n')
if missing:
    sys.stderr.write('not in R.java (left unpinned): %s\n' % ', '.join(missing))
