#!/usr/bin/env python3
"""Compiles the app's resources with Debian's aapt, as an Android build would, together with the resources of the
AAR libraries, and writes R for the app's packages and for each library. A library whose resources this aapt cannot
read (newer attributes) gets its R from its R.txt instead: those ids serve view tags (so each id gets its own non-zero
value, as View.setTag needs) and styleables the app never sets.
Usage: android_resources.py AAR_DIR R_DIR APK FRAMEWORK_APK"""
import os, re, shutil, subprocess, sys, zipfile

aars, r_dir, apk, framework = sys.argv[1:5]
libs = []  # (package, res dir or None, R.txt rows)
for name in sorted(os.listdir(aars)):
    if not name.endswith('.aar'):
        continue
    with zipfile.ZipFile(os.path.join(aars, name)) as z:
        names = z.namelist()
        package = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
        rows = z.read('R.txt').decode().splitlines() if 'R.txt' in names else []
        res = None
        if any(n.startswith('res/') and not n.endswith('/') for n in names):
            res = os.path.join(aars, 'res', name[:-4])
            shutil.rmtree(res, ignore_errors=True)
            z.extractall(os.path.join(aars, 'res', name[:-4] + '.tmp'), [n for n in names if n.startswith('res/')])
            shutil.move(os.path.join(aars, 'res', name[:-4] + '.tmp', 'res'), res)
            shutil.rmtree(os.path.join(aars, 'res', name[:-4] + '.tmp'))
    if rows:
        libs.append((package, res, rows))

def aapt(with_res):
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res']
    for lib in with_res:
        cmd += ['-S', lib[1]]
    cmd += ['-A', 'src/main/assets', '-I', framework, '-J', r_dir, '--custom-package', 'com.zennetor.android.library',
            '--extra-packages', ':'.join(['com.pelvinex.checkout.hybrid'] + [lib[0] for lib in with_res]), '-F', apk]
    return subprocess.run(cmd, capture_output=True, text=True)

with_res = [lib for lib in libs if lib[1]]
if aapt(with_res).returncode != 0:
    with_res = [lib for lib in with_res if aapt([lib]).returncode == 0]
    run = aapt(with_res)
    if run.returncode != 0:
        sys.exit(run.stderr)

done = {lib[0] for lib in with_res}
tag_ids = 0
for package, _, rows in libs:
    if package in done:
        continue
    done.add(package)
    types = {}
    for row in rows:
        kind, rtype, field, value = row.split(' ', 3)
        if kind == 'int[]':
            value = value.replace('{', 'new int[] {', 1)
        elif rtype == 'id':
            tag_ids += 1
            value = hex(0x7f3f0000 + tag_ids)
        types.setdefault(rtype, []).append('    public static %s %s = %s;' % (kind, field, value))
    path = os.path.join(r_dir, *package.split('.'))
    os.makedirs(path, exist_ok=True)
    with open(os.path.join(path, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % package)
        for rtype, fields in types.items():
            f.write('  public static final class %s {\n%s\n  }\n' % (rtype, '\n'.join(fields)))
        f.write('}\n')
