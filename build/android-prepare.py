#!/usr/bin/env python3
"""Android resources + AAR classes for a plain Maven build (exec-maven-plugin, phase generate-sources).

usage: android-prepare.py <basedir> <app-package> [packages-without-R, comma separated]
needs: python3, aapt (Debian 'aapt'), framework-res.apk (Debian 'android-framework-res'), JDK (javap)
in:  target/aar-files/main/*.aar (compile scope), target/aar-files/test/*.aar (all scopes, by dependency:copy-dependencies)
out: target/classes + target/test-classes  <- AAR classes.jar / libs/*.jar
     target/generated-sources/aapt         <- R.java for the app package and every AAR package with resources
     target/resources.ap_                  <- binary resources (resources.arsc + compiled xml + manifest)
"""
import os, re, shutil, subprocess, sys, zipfile, glob

base, app_pkg = sys.argv[1], sys.argv[2]
no_r = set(filter(None, (sys.argv[3] if len(sys.argv) > 3 else '').split(',')))
T = os.path.join(base, 'target')
FRAMEWORK = os.environ.get('ANDROID_FRAMEWORK_RES', '/usr/share/android-framework-res/framework-res.apk')
FRAMEWORK_API = 29            # Debian's framework-res.apk is Android 10
GEN = os.path.join(T, 'generated-sources', 'aapt')
for d in (os.path.join(T, 'aar'), GEN):
    shutil.rmtree(d, ignore_errors=True)
os.makedirs(GEN)

# 1. explode AARs, put their classes on the class path (target/classes, target/test-classes)
def unjar(src, dest):
    with zipfile.ZipFile(src) as z:
        for n in z.namelist():
            if n.endswith('/') or n == 'META-INF/MANIFEST.MF' or n.endswith('module-info.class') \
               or n.startswith('META-INF/versions/'):
                continue
            z.extract(n, dest)
main_aars = sorted(glob.glob(os.path.join(T, 'aar-files', 'main', '*.aar')))
main_names = {os.path.basename(f) for f in main_aars}
test_aars = [f for f in sorted(glob.glob(os.path.join(T, 'aar-files', 'test', '*.aar')))
             if os.path.basename(f) not in main_names]
lib_dirs = []
for scope, aars, dest in (('main', main_aars, 'classes'), ('test', test_aars, 'test-classes')):
    for f in aars:
        d = os.path.join(T, 'aar', scope, os.path.basename(f)[:-4])
        with zipfile.ZipFile(f) as z:
            z.extractall(d)
        for j in [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar')):
            if os.path.exists(j):
                unjar(j, os.path.join(T, dest))
        if scope == 'main':
            lib_dirs.append(d)

# 2. make AAR resources digestible for aapt v1 (they are written for aapt2 and a newer framework)
qual_api = re.compile(r'-v(\d+)$')
macros = {}
for d in lib_dirs:
    res = os.path.join(d, 'res')
    if not os.path.isdir(res):
        continue
    for sub in os.listdir(res):          # drop config dirs newer than the framework we link against
        m = qual_api.search(sub)
        if m and int(m.group(1)) > FRAMEWORK_API:
            shutil.rmtree(os.path.join(res, sub))
    for vf in glob.glob(os.path.join(res, 'values*', '*.xml')):
        s = open(vf, encoding='utf-8').read()
        for name, body in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', s, re.S):
            macros[name] = body.strip()
def expand(s):
    for _ in range(5):
        if '@macro/' not in s:
            break
        s = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], s)
    return s
def dedupe_styleable(m):
    seen, out = set(), []
    for line in m.group(0).split('\n'):
        a = re.search(r'<attr\b[^>]*\bname="([^"]+)"[^>]*/>', line)
        if a:
            if a.group(1) in seen:
                continue
            seen.add(a.group(1))
        out.append(line)
    return '\n'.join(out)
for d in lib_dirs:
    for xf in glob.glob(os.path.join(d, 'res', '*', '*.xml')):
        s0 = s = open(xf, encoding='utf-8').read()
        if '/values' in xf:
            s = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', s, flags=re.S)
            s = re.sub(r'<dimen name="([^"]+)">([-0-9.]+%)</dimen>',
                       r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<id name="([^"]+)">(.*?)</id>', r'<item type="id" name="\1">\2</item>', s)
            # a framework attr inside a styleable must not (re)declare a format in aapt v1
            s = re.sub(r'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*\bname="android:)', r'\1\2', s)
            s = re.sub(r'(<attr\b[^>]*\bname="android:[^"]+")\s+format="[^"]*"', r'\1', s)
            s = re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedupe_styleable, s, flags=re.S)
        else:  # aapt v1 does not accept forward references to ids declared later in the same file
            s = re.sub(r'"@id/', '"@+id/', s)
        s = expand(s)
        if s != s0:
            open(xf, 'w', encoding='utf-8').write(s)

# 3. framework attrs newer than framework-res.apk that AAR code reads through R.styleable: a stub 'android'
#    package with their real ids (taken from android-all's android.R), passed as a second -I
NEWER_ATTRS = ['lStar']
stub = os.path.join(T, 'android-stub')
os.makedirs(os.path.join(stub, 'res', 'values'), exist_ok=True)
android_all = os.environ.get('ANDROID_ALL_JAR')
ids = {}
if android_all:
    out = subprocess.run(['javap', '-constants', '-cp', android_all, 'android.R$attr'],
                         capture_output=True, text=True, check=True).stdout
    for a in NEWER_ATTRS:
        ids[a] = int(re.search(r' %s = (\d+);' % a, out).group(1))
else:
    ids = {'lStar': 0x01010647}
with open(os.path.join(stub, 'res', 'values', 'public.xml'), 'w') as f:
    f.write('<resources>\n')
    for a, i in ids.items():
        f.write(f'  <attr name="{a}" format="float"/>\n  <public type="attr" name="{a}" id="0x{i:08x}"/>\n')
    f.write('</resources>\n')
with open(os.path.join(stub, 'AndroidManifest.xml'), 'w') as f:
    f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
subprocess.run(['aapt', 'package', '-f', '-x', '-M', os.path.join(stub, 'AndroidManifest.xml'),
                '-S', os.path.join(stub, 'res'), '-F', os.path.join(stub, 'android-stub.apk')], check=True)

# 4. aapt: app res first (highest priority), then each AAR's res
res_args = ['-S', os.path.join(base, 'src', 'main', 'res')]
pkgs = []
for d in lib_dirs:
    if os.path.isdir(os.path.join(d, 'res')):
        res_args += ['-S', os.path.join(d, 'res')]
    rtxt = os.path.join(d, 'R.txt')
    if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
        m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read())
        if m and m.group(1) != app_pkg and m.group(1) not in no_r:
            pkgs.append(m.group(1))
assets = os.path.join(base, 'src', 'main', 'assets')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '--no-version-vectors',
       '--min-sdk-version', '26', '--target-sdk-version', '34',
       '-M', os.path.join(base, 'src', 'main', 'AndroidManifest.xml')] + res_args + \
      (['-A', assets] if os.path.isdir(assets) else []) + \
      ['-I', FRAMEWORK, '-I', os.path.join(stub, 'android-stub.apk'),
       '--extra-packages', ':'.join(sorted(set(pkgs))),
       '-J', GEN, '-F', os.path.join(T, 'resources.ap_')]
subprocess.run(cmd, check=True)
print('android-prepare: %d AARs, %d R.java, %s' % (len(lib_dirs) + len(test_aars),
      len(glob.glob(os.path.join(GEN, '**', 'R.java'), recursive=True)), os.path.join(T, 'resources.ap_')))
