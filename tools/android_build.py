#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for, run in generate-sources.

1. Unpacks every AAR's classes (classes.jar, libs/*.jar) into target/classes, so both compilers and the tests see them.
2. Writes the API address strings from the api.base setting, copies each AAR's res/, rewritten where Debian's aapt (v1) can't read it, and runs aapt once for R of the app,
   the blind-mode module and every library package, and for the resource apk that Robolectric loads.
3. Lays the sources to compile in target/src-app: src/main/java less build-excludes.txt, stubs/ and R.
4. Writes com/android/tools/test_config.properties for Robolectric.
Usage: android_build.py <target dir> <api base address> <excludes file>
"""
import io, os, re, shutil, subprocess, sys, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.abspath(sys.argv[1])
api_base = sys.argv[2].rstrip('/')
aars = os.path.join(target, 'aars')
classes = os.path.join(target, 'classes')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'my.gardatra.mp3quran'
OWN_R = {'androidx.cardview', 'androidx.recyclerview'}  # first-commit R classes with fixed ids
EXTRA = ['com.example.mp3quran_blindmode']
MISSING_ATTRS = {'lStar'}  # android: attributes that the framework-res (API 29) lacks


def unpack_classes(aar, zf):
    stamp = os.path.join(target, 'aar-stamps', os.path.basename(aar))
    if os.path.exists(stamp):
        return
    for name in zf.namelist():
        if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
            jar = zipfile.ZipFile(io.BytesIO(zf.read(name)))
            for entry in jar.namelist():
                if entry.endswith('/') or entry.endswith('module-info.class') or re.match(r'META-INF/.*\.(SF|RSA|DSA|MF)$', entry):
                    continue
                out = os.path.join(classes, entry)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, 'wb') as f:
                    f.write(jar.read(entry))
    os.makedirs(os.path.dirname(stamp), exist_ok=True)
    open(stamp, 'w').close()


def fix_values(text, macros):
    text = re.sub(r'<macro name="[^"]*">[^<]*</macro>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
    for attr in MISSING_ATTRS:
        text = text.replace('<attr name="android:%s"' % attr, '<attr name="%s"' % attr)
    return text


def fix_res(res_dir, macros):
    for d in list(os.listdir(res_dir)):
        m = re.search(r'-v(\d+)', d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res_dir, d))
            continue
        for f in os.listdir(os.path.join(res_dir, d)):
            if not f.endswith('.xml'):
                continue
            path = os.path.join(res_dir, d, f)
            text = open(path, encoding='utf-8').read()
            new = text.replace('="@id/', '="@+id/')
            while '@macro/' in new:
                new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], new)
            for attr in MISSING_ATTRS:
                new = re.sub(r'\s+android:%s="[^"]*"' % attr, '', new)
            if d.startswith('values'):
                new = fix_values(new, macros)
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)


FIXED_TYPES = {'attr': 0x04, 'color': 0x06, 'dimen': 0x07, 'id': 0x0a, 'style': 0x13}


def public_xml(first_r):
    """Pins the ids that the first-commit androidx R classes hold, so their numbers keep their meaning.
    aapt wants attr as the first type, so every other type is pinned after it too, by one of its names in first_r."""
    lines = ['<resources>']
    for pkg in OWN_R:
        src = open(os.path.join(root, 'src/main/java', pkg.replace('.', '/'), 'R.java')).read()
        for block in re.finditer(r'class (attr|color|dimen|id|style) \{(.*?)\n    \}', src, re.S):
            for name, value in re.findall(r'int (\w+) = (\d+);', block.group(2)):
                name = name.replace('_', '.') if block.group(1) == 'style' else name
                lines.append('<public type="%s" name="%s" id="0x%08x"/>' % (block.group(1), name, int(value)))
    free = (t for t in range(0x05, 0x40) if t not in FIXED_TYPES.values())
    for kind, body in re.findall(r'public static final class (\w+) \{(.*?)\n    \}', first_r, re.S):
        if kind not in FIXED_TYPES and kind != 'styleable':
            name = re.search(r'int (\w+)=', body).group(1)
            lines.append('<public type="%s" name="%s" id="0x7f%02x0000"/>' % (kind, name, next(free)))
    lines.append('</resources>')
    return '\n'.join(sorted(set(lines), key=lines.index))


def main():
    res_dirs, packages = [], set(EXTRA)
    aar_res = os.path.join(target, 'aar-res')
    shutil.rmtree(aar_res, ignore_errors=True)
    for aar in sorted(os.listdir(aars)):
        if not aar.endswith('.aar'):
            continue
        zf = zipfile.ZipFile(os.path.join(aars, aar))
        unpack_classes(os.path.join(aars, aar), zf)
        names = zf.namelist()
        manifest = zf.read('AndroidManifest.xml').decode() if 'AndroidManifest.xml' in names else ''
        package = re.search(r'package="([^"]+)"', manifest)
        res = [n for n in names if n.startswith('res/') and not n.endswith('/')]
        if package and ('R.txt' in names and zf.read('R.txt').strip()):
            if package.group(1) not in OWN_R:
                packages.add(package.group(1))
        if not res:
            continue
        out = os.path.join(aar_res, aar[:-4])
        for n in res:
            zf.extract(n, out)
        macros = {}
        for n in res:
            if n.startswith('res/values'):
                for k, v in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', zf.read(n).decode('utf-8')):
                    macros[k] = v
        fix_res(os.path.join(out, 'res'), macros)
        res_dirs.append(os.path.join(out, 'res'))

    api = os.path.join(target, 'api-res', 'values')
    os.makedirs(api, exist_ok=True)
    with open(os.path.join(api, 'api_base.xml'), 'w') as f:
        f.write('<resources>\n')
        for name, value in (('api_base', ''), ('url_v3_base', '/api/v3/'), ('url_base_audio_tafasir', '/api/v3/')):
            f.write('    <string name="%s" translatable="false">%s%s</string>\n' % (name, api_base, value))
        f.write('</resources>\n')
    pin = os.path.join(target, 'pin-res', 'values')
    shutil.rmtree(pin, ignore_errors=True)
    os.makedirs(pin)

    gen = os.path.join(target, 'generated-sources', 'r')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(root, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-S', os.path.join(target, 'pin-res'), '-S', os.path.join(target, 'api-res'),
           '-S', os.path.join(root, 'src/main/res')]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(os.path.join(root, 'src/main/assets')):
        cmd += ['-A', os.path.join(root, 'src/main/assets')]
    cmd += ['-J', gen, '--custom-package', APP_PACKAGE, '--extra-packages', ':'.join(sorted(packages - {APP_PACKAGE})),
            '-F', os.path.join(target, 'resources.ap_')]
    for attempt in (1, 2):
        shutil.rmtree(gen, ignore_errors=True)
        os.makedirs(gen)
        subprocess.run(cmd, check=True)
        if attempt == 1:
            first_r = open(os.path.join(gen, APP_PACKAGE.replace('.', '/'), 'R.java')).read()
            open(os.path.join(pin, 'public.xml'), 'w').write(public_xml(first_r))
    for dirpath, _, files in os.walk(gen):
        for f in files:
            path = os.path.join(dirpath, f)
            text = open(path).read()
            for attr in MISSING_ATTRS:
                text = re.sub(r'(\s+public static final int (\w+)_%s\s*=\s*(\d+);)' % attr,
                              r'\1\n        public static final int \2_android_%s = \3;' % attr, text)
            open(path, 'w').write(text)

    src_app = os.path.join(target, 'src-app')
    shutil.rmtree(src_app, ignore_errors=True)
    excluded = set()
    excludes = sys.argv[3]
    if os.path.exists(excludes):
        excluded = {l.strip() for l in open(excludes) if l.strip() and not l.startswith('#')}
    for base in ('src/main/java', 'stubs'):
        top = os.path.join(root, base)
        for dirpath, _, files in os.walk(top):
            for f in files:
                rel = os.path.relpath(os.path.join(dirpath, f), top)
                if f.endswith(('.java', '.kt')) and rel not in excluded:
                    os.makedirs(os.path.join(src_app, os.path.dirname(rel)), exist_ok=True)
                    shutil.copy(os.path.join(dirpath, f), os.path.join(src_app, rel))
    shutil.copytree(gen, src_app, dirs_exist_ok=True)

    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(root, 'src/main/AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


main()
