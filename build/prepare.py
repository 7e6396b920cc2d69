#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path
(target/classes, or target/test-classes for test-only AARs), makes their res/ readable by
Debian's aapt 1, and links src/main/res, src/main/assets and every AAR's res into
target/resources.ap_, generating R for the app and each library package."""
import os, re, sys, glob, shutil, subprocess, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(BASE, 'target')
AARS, UNPACKED, GEN = os.path.join(T, 'aars'), os.path.join(T, 'aar'), os.path.join(T, 'generated-sources', 'r')
TEST_ONLY = ('androidx.test',)
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def unzip_classes(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith('.class') and not n.startswith('META-INF/'):
                z.extract(n, dest)


def fix_values(text, macros):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr) format="[^"]*" (name="android:[^"]+")', r'\1 \2', text)
    text = re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r'\1', text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    return expand(text, macros)


def expand(text, macros):
    return re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros.get(m.group(1), m.group(0)), text)


def prepare_res(res, macros, ids):
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)', d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
            continue
        for f in glob.glob(os.path.join(res, d, '*.xml')):
            text = open(f, encoding='utf-8').read()
            ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', text))
            new = fix_values(text, macros) if d.startswith('values') else expand(text, macros)
            if new != text:
                open(f, 'w', encoding='utf-8').write(new)


def fetch_pomless(repo, group, artifact, version):
    """An AAR whose POM Maven cannot read (it imports a BOM that is not served): fetched alone.
    maven-dependency-plugin 2.8 fetches it without reading that POM's imports."""
    aar = os.path.join(repo, *group.split('.'), artifact, version, '%s-%s.aar' % (artifact, version))
    if not os.path.exists(aar):
        subprocess.run(['mvn', '-q', '-Dmaven.repo.local=' + repo,
                        'org.apache.maven.plugins:maven-dependency-plugin:2.8:get', '-Dtransitive=false',
                        '-Dartifact=%s:%s:%s:aar' % (group, artifact, version)], check=True)
    shutil.copy2(aar, os.path.join(AARS, '%s.%s-%s.aar' % (group, artifact, version)))


def main(repo):
    os.makedirs(UNPACKED, exist_ok=True)
    fetch_pomless(repo, 'com.tbuonomo', 'dotsindicator', '5.1.0')
    res_dirs, packages, macros, ids = [], [], {}, set()
    aars = sorted(glob.glob(os.path.join(AARS, '*.aar')))
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        out = os.path.join(UNPACKED, name)
        if not os.path.isdir(out) or os.path.getmtime(out) < os.path.getmtime(aar):
            shutil.rmtree(out, ignore_errors=True)
            zipfile.ZipFile(aar).extractall(out)
            dest = os.path.join(T, 'test-classes' if name.startswith(TEST_ONLY) else 'classes')
            for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
                if os.path.exists(jar):
                    unzip_classes(jar, dest)
        if name.startswith(TEST_ONLY):
            continue
        res = os.path.join(out, 'res')
        if os.path.isdir(res) and os.listdir(res):
            for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
                    macros[m.group(1)] = m.group(2).strip()
            res_dirs.append(res)
        rtxt = os.path.join(out, 'R.txt')
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            pkg = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml')).read()).group(1)
            packages.append(pkg)
    for res in res_dirs:
        prepare_res(res, macros, ids)
    app_res = os.path.join(BASE, 'src', 'main', 'res')
    for f in glob.glob(os.path.join(app_res, '*', '*.xml')):
        ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', open(f, encoding='utf-8').read()))
    idres = os.path.join(T, 'ids-res', 'values')
    os.makedirs(idres, exist_ok=True)
    with open(os.path.join(idres, 'ids.xml'), 'w') as f:
        f.write('<resources>\n' + ''.join('  <item type="id" name="%s"/>\n' % i for i in sorted(ids)) + '</resources>\n')
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
           '-M', os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'), '-I', FRAMEWORK,
           '-J', GEN, '-F', os.path.join(T, 'resources.ap_'), '-S', app_res,
           '-S', os.path.dirname(idres)]
    if os.path.isdir(os.path.join(BASE, 'src', 'main', 'assets')):
        cmd += ['-A', os.path.join(BASE, 'src', 'main', 'assets')]
    for res in res_dirs:
        cmd += ['-S', res]
    if packages:
        cmd += ['--extra-packages', ':'.join(sorted(set(packages)))]
    subprocess.run(cmd, check=True)
    core_r = os.path.join(GEN, 'androidx', 'core', 'R.java')
    if os.path.exists(core_r):
        text = open(core_r).read()
        if 'ColorStateListItem_android_lStar' not in text:
            text = re.sub(r'(public static int ColorStateListItem_lStar\s*=\s*(0x[0-9a-f]+|\d+);)',
                          r'\1\n        public static int ColorStateListItem_android_lStar=\2;', text)
            open(core_r, 'w').write(text)
    # R is compiled here: the compiler plugin leaves every R.java out, so that the committed copy stays out
    rs = glob.glob(os.path.join(GEN, '**', 'R.java'), recursive=True)
    subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-d', os.path.join(T, 'classes')] + rs, check=True)
    # Kotlin sees only the packages that hold .kt files, not the committed R.java
    kt = os.path.join(T, 'kt-src', 'com', 'fenlalor', 'princess')
    os.makedirs(kt, exist_ok=True)
    for pkg in ('utils', 'app'):
        link = os.path.join(kt, pkg)
        if not os.path.islink(link):
            os.symlink(os.path.join(BASE, 'src', 'main', 'java', 'com', 'fenlalor', 'princess', pkg), link)


if __name__ == '__main__':
    main(sys.argv[1] if len(sys.argv) > 1 else os.path.expanduser('~/.m2/repository'))
