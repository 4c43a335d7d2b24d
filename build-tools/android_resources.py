#!/usr/bin/env python3
"""Build step (generate-sources): unpacks the AAR dependencies, links the Android resources with
Debian's aapt, writes the R classes and Robolectric's test_config.properties.

Maven's copy-dependencies puts the AARs into target/aars/main (runtime) and target/aars/all
(test scope); classes of test-only AARs go to target/test-classes.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
AARS = os.path.join(TARGET, 'aars')
UNPACKED = os.path.join(TARGET, 'aar-unpacked')
CLASSES = os.path.join(TARGET, 'classes')
TEST_CLASSES = os.path.join(TARGET, 'test-classes')
GEN = os.path.join(TARGET, 'generated-sources', 'r')
ANDROID = os.path.join(TARGET, 'android')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'de.zendedex.app.android'
EXTRA_PACKAGES = ['de.zendedex.app.base', 'de.zendedex.app']
ANDROID_NS = '{http://schemas.android.com/apk/res/android}'


def unpack(aar, dest_classes):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(UNPACKED, name)
    stamp = os.path.join(out, '.unpacked-into')
    if os.path.exists(stamp) and open(stamp).read() == dest_classes \
            and os.path.exists(os.path.join(dest_classes, 'META-INF')):
        return name, out
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    jars = [os.path.join(out, 'classes.jar')]
    libs = os.path.join(out, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in jars:
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for info in z.infolist():
                if info.is_dir():
                    continue
                path = info.filename
                if path.startswith('META-INF/') and path.endswith('.kotlin_module'):
                    path = 'META-INF/%s-%s' % (name, os.path.basename(path))
                target = os.path.join(dest_classes, path)
                os.makedirs(os.path.dirname(target), exist_ok=True)
                with z.open(info) as src, open(target, 'wb') as dst:
                    shutil.copyfileobj(src, dst)
    res = os.path.join(out, 'res')
    if os.path.isdir(res):
        fix_resources(res)
    with open(stamp, 'w') as fh:
        fh.write(dest_classes)
    return name, out


def fix_resources(res):
    """aapt 1 rejects some aapt2-only forms: rewrite them in the unpacked copy."""
    for folder, _, files in os.walk(res):
        for f in files:
            if not f.endswith('.xml'):
                continue
            path = os.path.join(folder, f)
            with open(path, encoding='utf-8') as fh:
                text = fh.read()
            new = text
            if os.path.basename(folder).startswith('values'):
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'(<attr\s+)format="[^"]*"\s+(name="android:[^"]+")', r'\1\2', new)
                new = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
            else:
                new = re.sub(r'="@id/', '="@+id/', new)
                if '<aapt:attr' in new:
                    new = extract_inline(path, new)
            if new != text:
                with open(path, 'w', encoding='utf-8') as fh:
                    fh.write(new)


def extract_inline(path, text):
    """Moves inline <aapt:attr name="..."> drawables into files of their own."""
    folder = os.path.dirname(path)
    res = os.path.dirname(folder)
    base = os.path.splitext(os.path.basename(path))[0]
    count = [0]

    def repl(m):
        attr, body = m.group(1), m.group(2).strip()
        count[0] += 1
        name = '%s__inline_%d' % (base, count[0])
        kind = 'drawable'
        if body.startswith('<animator') or body.startswith('<objectAnimator') or body.startswith('<set'):
            kind = 'animator'
        if body.startswith('<vector'):
            kind = 'drawable'
        dest = os.path.join(res, kind)
        os.makedirs(dest, exist_ok=True)
        if 'xmlns:android' not in body.split('>', 1)[0]:
            tag_end = re.match(r'<[\w.:]+', body).end()
            body = body[:tag_end] + ' xmlns:android="http://schemas.android.com/apk/res/android"' + body[tag_end:]
        with open(os.path.join(dest, name + '.xml'), 'w', encoding='utf-8') as fh:
            fh.write('<?xml version="1.0" encoding="utf-8"?>\n' + body + '\n')
        return '__INLINE__%s="@%s/%s"' % (attr, kind, name)

    pattern = re.compile(r'<aapt:attr\s+name="([^"]+)"\s*>(.*?)</aapt:attr>', re.S)
    while pattern.search(text):
        text = pattern.sub(repl, text, count=1)
    # move the placeholders into the parent tag as attributes
    while '__INLINE__' in text:
        m = re.search(r'__INLINE__([\w:]+)="([^"]+)"', text)
        attr, value = m.group(1), m.group(2)
        text = text[:m.start()] + text[m.end():]
        before = text[:m.start()]
        idx = before.rfind('>')
        # the parent tag is the last opening tag before the placeholder
        text = before[:idx] + ' %s="%s"' % (attr, value) + before[idx:] + text[m.start():]
    return text


def manifest_package(manifest):
    with open(manifest, encoding='utf-8') as fh:
        m = re.search(r'package="([^"]+)"', fh.read())
    return m.group(1) if m else None


def merge_manifest(app_manifest, libs, out):
    """Puts the libraries' components and permissions into the app's manifest."""
    with open(app_manifest, encoding='utf-8') as fh:
        text = fh.read()
    components, permissions = [], []
    for lib in libs:
        path = os.path.join(lib, 'AndroidManifest.xml')
        if not os.path.exists(path):
            continue
        with open(path, encoding='utf-8') as fh:
            lib_text = fh.read()
        lib_text = re.sub(r'<!--.*?-->', '', lib_text, flags=re.S)
        lib_text = lib_text.replace('${applicationId}', APP_PACKAGE)
        app = re.search(r'<application[^>]*?(/>|>(.*?)</application>)', lib_text, re.S)
        if app and app.group(2):
            components.append(app.group(2))
        for p in re.findall(r'<uses-permission[^>]*/>', lib_text):
            if p not in permissions and p not in text:
                permissions.append(p)
    text = text.replace('</application>', '\n'.join(components) + '\n</application>', 1)
    text = re.sub(r'(<application)', '\n'.join(permissions) + r'\n\1', text, count=1)
    text = re.sub(r'\s+tools:[\w]+="[^"]*"', '', text)
    with open(out, 'w', encoding='utf-8') as fh:
        fh.write(text)


def read_symbols(path):
    symbols = {}
    with open(path, encoding='utf-8') as fh:
        for line in fh:
            parts = line.rstrip('\n').split(' ', 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def write_r(package, names, symbols):
    """Writes package.R with the entries its library's R.txt names, with the app's values."""
    by_type = {}
    for kind, name in names:
        if (kind, name) in symbols:
            by_type.setdefault(kind, []).append((name, symbols[(kind, name)]))
    lines = ['package %s;' % package, '', 'public final class R {']
    for kind in sorted(by_type):
        lines.append('  public static final class %s {' % kind)
        for name, (jtype, value) in sorted(by_type[kind]):
            if jtype == 'int[]':
                lines.append('    public static final int[] %s = %s;' % (name, value))
            else:
                lines.append('    public static final int %s = %s;' % (name, value))
        lines.append('  }')
    lines.append('}')
    folder = os.path.join(GEN, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8') as fh:
        fh.write('\n'.join(lines) + '\n')


def main():
    main_aars = sorted(os.listdir(os.path.join(AARS, 'main'))) if os.path.isdir(os.path.join(AARS, 'main')) else []
    all_aars = sorted(os.listdir(os.path.join(AARS, 'all'))) if os.path.isdir(os.path.join(AARS, 'all')) else []
    os.makedirs(CLASSES, exist_ok=True)
    os.makedirs(TEST_CLASSES, exist_ok=True)
    libs = []
    for aar in main_aars:
        libs.append(unpack(os.path.join(AARS, 'main', aar), CLASSES))
    for aar in all_aars:
        if aar not in main_aars:
            unpack(os.path.join(AARS, 'all', aar), TEST_CLASSES)

    res_dirs = [os.path.join(ROOT, 'src', 'main', 'res')]
    for _, out in libs:
        res = os.path.join(out, 'res')
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)

    shutil.rmtree(GEN, ignore_errors=True)
    shutil.rmtree(ANDROID, ignore_errors=True)
    os.makedirs(GEN)
    os.makedirs(ANDROID)
    manifest = os.path.join(ANDROID, 'AndroidManifest.xml')
    merge_manifest(os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'), [out for _, out in libs], manifest)
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    apk = os.path.join(ANDROID, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', FRAMEWORK, '-J', GEN, '--output-text-symbols', ANDROID,
           '-F', apk, '--extra-packages', ':'.join(EXTRA_PACKAGES)]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    for res in res_dirs:
        cmd += ['-S', res]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)

    symbols = read_symbols(os.path.join(ANDROID, 'R.txt'))
    done = {APP_PACKAGE} | set(EXTRA_PACKAGES)
    for _, out in libs:
        rtxt = os.path.join(out, 'R.txt')
        package = manifest_package(os.path.join(out, 'AndroidManifest.xml'))
        if not package or package in done or not os.path.exists(rtxt):
            continue
        done.add(package)
        names = []
        with open(rtxt, encoding='utf-8') as fh:
            for line in fh:
                parts = line.split(' ', 3)
                if len(parts) == 4:
                    names.append((parts[1], parts[2]))
        write_r(package, names, symbols)

    config = os.path.join(TEST_CLASSES, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w', encoding='utf-8') as fh:
        fh.write('android_merged_manifest=%s\n' % manifest)
        fh.write('android_merged_assets=%s\n' % (assets if os.path.isdir(assets) else os.path.join(ANDROID, 'assets')))
        fh.write('android_resource_apk=%s\n' % apk)
        fh.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    main()
