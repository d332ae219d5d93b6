#!/usr/bin/env python3
"""Builds the app's resources with Debian's aapt (aapt 1) for Maven and Robolectric.

Usage: python3 build/resources.py FRAMEWORK_RES_APK   (Maven runs it in generate-sources)

- puts every aar's classes.jar and libs/*.jar into target/classes;
- rewrites each aar's res into a form that aapt 1 reads;
- links src/main/res and those into target/resources.ap_, with the ids that R.java gives
  (res/values/public.xml); anim is staged at type 04 and navigation as transition, as aapt 1
  allows no better, and both are put back in the apk afterwards;
- writes the libraries' R classes to target/generated-sources/r.
"""
import glob, os, re, shutil, struct, subprocess, sys, zipfile

FRAMEWORK = sys.argv[1]
TARGET = 'target'
WORK = os.path.join(TARGET, 'res-build')
GEN = os.path.join(TARGET, 'generated-sources', 'r')
APK = os.path.join(TARGET, 'resources.ap_')
FULL_R = 'libraries'  # package of the one full R that each library's R extends
# Framework attributes newer than the framework-res.apk that aapt links against: cut from the
# libraries' styleables for aapt, then put back into R.styleable with their real ids.
NEWER_ATTRS = {'lStar': 0x01010647}
ANIM, ATTR = 0x01, 0x04  # anim's real type id; where aapt 1 puts attr once the two are swapped


def read(path):
    with open(path, encoding='utf-8') as f:
        return f.read()


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)


def unpack_aars():
    """Classes to target/classes; res to WORK/lib/NAME; returns the libraries' packages."""
    packages = set()
    for aar in sorted(glob.glob(os.path.join(TARGET, 'aars', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == 'classes.jar' or re.match(r'libs/[^/]+\.jar$', entry):
                    with zipfile.ZipFile(z.open(entry)) as jar:
                        for c in jar.namelist():
                            if c.endswith('.class') and not c.startswith('META-INF') and c != 'module-info.class':
                                jar.extract(c, os.path.join(TARGET, 'classes'))
                elif entry.startswith('res/') and not entry.endswith('/'):
                    folder = entry.split('/')[1]
                    api = re.search(r'-v(\d+)$', folder)
                    if api and int(api.group(1)) >= 30:
                        continue
                    z.extract(entry, os.path.join(WORK, 'lib', name))
                elif entry == 'AndroidManifest.xml':
                    packages.add(re.search(r'package="([^"]+)"', z.read(entry).decode()).group(1))
        res = os.path.join(WORK, 'lib', name, 'res')
        macros = {}
        for path in glob.glob(os.path.join(res, 'values*', '*.xml')):
            macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', read(path)))
        for path in glob.glob(os.path.join(res, '*', '*.xml')):
            write(path, fix_library_xml(read(path), '/values' in path, macros))
    return packages


def fix_library_xml(text, values, macros):
    """Rewrites what aapt 1 refuses in the libraries' XML."""
    text = re.sub(r'@id/', '@+id/', text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    while '@macro/' in text:
        text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)].strip(), text)
    if not values:
        return text
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def styleable(m):
        styleable_name, seen = re.search(r'name="(\w+)"', m.group(0)).group(1), set()

        def attr(a):
            name = a.group(1)
            if name not in FRAMEWORK_ATTRS:
                CUT.add((styleable_name, name))
                return ''
            if name in seen:
                return ''
            seen.add(name)
            return '<attr name="android:%s"/>' % name
        return re.sub(r'<attr\b[^>]*?name="android:(\w+)"[^>]*?(?:/>|>.*?</attr>)', attr, m.group(0), flags=re.S)
    return re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', styleable, text, flags=re.S)


def stage_app():
    """Copies src/main/res, with anim pinned at type 04 and navigation staged as transition."""
    app = os.path.join(WORK, 'app', 'res')
    shutil.copytree(os.path.join('src', 'main', 'res'), app)
    if os.path.isdir(os.path.join(app, 'navigation')):
        os.rename(os.path.join(app, 'navigation'), os.path.join(app, 'transition'))
    for path in glob.glob(os.path.join(app, '*', '*.xml')):
        text = read(path).replace('@navigation/', '@transition/').replace('type="navigation"', 'type="transition"')
        write(path, re.sub(r'(type="anim"[^>]*id=")0x7f01', r'\g<1>0x7f04', text))
    return app


def run_aapt(app, libs):
    manifest = os.path.join('src', 'main', 'AndroidManifest.xml')
    rdir = os.path.join(WORK, 'r')
    os.makedirs(rdir)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', manifest, '-I', FRAMEWORK,
           '-F', APK, '-J', rdir, '--custom-package', FULL_R, '-S', app]
    for lib in libs:
        cmd += ['-S', lib]
    subprocess.run(cmd, check=True)
    return read(glob.glob(os.path.join(rdir, '**', 'R.java'), recursive=True)[0])


# --- binary patching of the apk: swap types 01 and 04, rename transition to navigation ---

def swap_id(v):
    if v >> 24 == 0x7f and (v >> 16) & 0xff in (ANIM, ATTR):
        return (v & 0xff00ffff) | ((ANIM + ATTR - ((v >> 16) & 0xff)) << 16)
    return v


def patch_value(data, off):
    """A Res_value at off: size(2) res0(1) dataType(1) data(4)."""
    if data[off + 3] in (0x01, 0x02, 0x07, 0x08):
        struct.pack_into('<I', data, off + 4, swap_id(struct.unpack_from('<I', data, off + 4)[0]))


def patch_xml(data):
    pos = struct.unpack_from('<H', data, 2)[0]
    while pos < len(data):
        ctype, hsize, size = struct.unpack_from('<HHI', data, pos)
        if ctype == 0x0180:  # resource map: attribute ids
            for i in range(pos + hsize, pos + size, 4):
                struct.pack_into('<I', data, i, swap_id(struct.unpack_from('<I', data, i)[0]))
        elif ctype == 0x0102:  # start element
            ext = pos + hsize
            start, asize, count = struct.unpack_from('<HHH', data, ext + 8)
            for i in range(count):
                patch_value(data, ext + start + i * asize + 12)
        elif ctype == 0x0104:  # CDATA
            patch_value(data, pos + hsize + 4)
        pos += size


def pool_strings(data, pos):
    """Offsets and byte lengths of each string in a string pool chunk."""
    hsize, _, count, _, flags, strings_start = struct.unpack_from('<HIIIII', data, pos + 2)
    utf8 = flags & 0x100
    out = []
    for i in range(count):
        s = pos + strings_start + struct.unpack_from('<I', data, pos + 28 + 4 * i)[0]
        if utf8:
            p = s + (2 if data[s] & 0x80 else 1)
            n = ((data[p] & 0x7f) << 8 | data[p + 1]) if data[p] & 0x80 else data[p]
            p += 2 if data[p] & 0x80 else 1
            out.append((p, n))
        else:
            n = struct.unpack_from('<H', data, s)[0]
            out.append((s + 2, n * 2))
    return out


def patch_arsc(data):
    pos = struct.unpack_from('<H', data, 2)[0]
    while pos < len(data):
        ctype, hsize, size = struct.unpack_from('<HHI', data, pos)
        if ctype == 0x0200:
            patch_package(data, pos, hsize, size)
        pos += size


def patch_package(data, base, hsize, size):
    type_strings = base + struct.unpack_from('<I', data, base + 268)[0]
    names = pool_strings(data, type_strings)
    (a, n), (b, _) = names[ANIM - 1], names[ATTR - 1]
    data[a:a + n], data[b:b + n] = bytes(data[b:b + n]), bytes(data[a:a + n])
    for p, n in names:
        if data[p:p + n] in (b'transition', 't\0r\0a\0n\0s\0i\0t\0i\0o\0n\0'):
            data[p:p + n] = b'navigation' if n == 10 else 'navigation'.encode('utf-16-le')
    pos = base + hsize
    while pos < base + size:
        ctype, chsize, csize = struct.unpack_from('<HHI', data, pos)
        if ctype in (0x0201, 0x0202) and data[pos + 8] in (ANIM, ATTR):
            data[pos + 8] = ANIM + ATTR - data[pos + 8]
        if ctype == 0x0201:
            count, entries = struct.unpack_from('<II', data, pos + 12)
            for i in range(count):
                off = struct.unpack_from('<I', data, pos + chsize + 4 * i)[0]
                if off == 0xffffffff:
                    continue
                e = pos + entries + off
                esize, eflags = struct.unpack_from('<HH', data, e)
                if eflags & 0x0001:  # bag: parent, then name/value pairs
                    struct.pack_into('<I', data, e + 8, swap_id(struct.unpack_from('<I', data, e + 8)[0]))
                    for j in range(struct.unpack_from('<I', data, e + 12)[0]):
                        m = e + esize + 12 * j
                        struct.pack_into('<I', data, m, swap_id(struct.unpack_from('<I', data, m)[0]))
                        patch_value(data, m + 4)
                else:
                    patch_value(data, e + esize)
        pos += csize


def patch_apk():
    tmp = APK + '.tmp'
    with zipfile.ZipFile(APK) as src, zipfile.ZipFile(tmp, 'w') as dst:
        for info in src.infolist():
            data = bytearray(src.read(info))
            if info.filename == 'resources.arsc':
                patch_arsc(data)
            elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                patch_xml(data)
            dst.writestr(info, bytes(data))
    os.replace(tmp, APK)


# --- R classes ---

def fix_r(text):
    """The full R with the swapped type ids, extendable, and the newer framework attrs put back."""
    text = re.sub(r'/\*\*.*?\*/\s*', '', text, flags=re.S)
    text = re.sub(r'0x7f0([14])', lambda m: '0x7f0' + ('4' if m.group(1) == '1' else '1'), text)
    text = text.replace('public static final class', 'public static class')
    for styleable, attr in sorted(CUT):
        text = put_back(text, styleable, attr, NEWER_ATTRS[attr])
    return text


def put_back(text, styleable, attr, rid):
    """Adds android:attr to R.styleable.STYLEABLE, keeping the array sorted and the indices right."""
    m = re.search(r'public static final int\[\] ' + styleable + r' = \{([^}]*)\};', text)
    ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
    fields = re.compile(r'\s*public static final int ' + styleable + r'_(\w+) = (\d+);')
    names = {ids[int(i)]: name for name, i in fields.findall(text)}
    ids.append(rid)
    names[rid] = 'android_' + attr
    ids.sort()
    text = fields.sub('', text)
    lines = ''.join('\n        public static final int %s_%s = %d;' % (styleable, names[i], n) for n, i in enumerate(ids))
    return text.replace(m.group(0), 'public static final int[] %s = {%s};%s' % (
        styleable, ', '.join('0x%08x' % i for i in ids), lines))


def write_r(full, packages):
    shutil.rmtree(GEN, ignore_errors=True)
    write(os.path.join(GEN, FULL_R, 'R.java'), full)
    types = re.findall(r'public static class (\w+) \{', full)
    for package in sorted(packages):
        path = os.path.join('src', 'main', 'java', *package.split('.'), 'R.java')
        if os.path.exists(path):  # the hand-written R classes compile instead
            continue
        body = ''.join('    public static final class %s extends %s.R.%s {\n    }\n' % (t, FULL_R, t) for t in types)
        write(os.path.join(GEN, *package.split('.'), 'R.java'),
              'package %s;\n\npublic final class R {\n%s}\n' % (package, body))


FRAMEWORK_ATTRS = set()
CUT = set()  # (styleable, framework attr) pairs cut for aapt


def main():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    FRAMEWORK_ATTRS.update(re.findall(r'spec resource 0x0101\w+ android:attr/(\w+)', out))
    shutil.rmtree(WORK, ignore_errors=True)
    packages = unpack_aars()
    app = stage_app()
    libs = sorted(glob.glob(os.path.join(WORK, 'lib', '*', 'res')))
    full = run_aapt(app, libs)
    patch_apk()
    write_r(fix_r(full), packages)


if __name__ == '__main__':
    main()
