#!/usr/bin/env python3
"""Packages the app's resources with Debian's aapt (v1), as the Android build would.

Run by Maven in generate-sources with the build directory as its argument, after the AARs have
been copied to <target>/aar/main and <target>/aar/test. It
- merges each AAR's classes.jar and libs/*.jar into target/classes (test AARs: target/test-classes);
- cleans the AARs' resources into a form that aapt v1 accepts;
- pins every resource that src/main/res defines to the id that the committed R.java gives it
  (a generated values/public.xml), so R.java stays the one source of the app's ids;
- runs aapt once over the app's and the AARs' resources and assets, giving <target>/app.apk;
- writes an R class for each library package, with the ids that aapt gave.
"""
import os, re, shutil, subprocess, sys, zipfile
from pathlib import Path

ROOT = Path(__file__).resolve().parent.parent
TARGET = Path(sys.argv[1])
APP_PACKAGE = 'com.callario.anavpn'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
FILE_TYPES = {'layout', 'drawable', 'menu', 'xml', 'font', 'raw', 'mipmap', 'anim', 'animator', 'color'}


def extract_aars(kind, classes_dir):
    out = []
    for aar in sorted((TARGET / 'aar' / kind).glob('*.aar')):
        dest = TARGET / 'aar-x' / aar.stem
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        jars = [dest / 'classes.jar'] + sorted((dest / 'libs').glob('*.jar'))
        for jar in jars:
            if jar.exists():
                with zipfile.ZipFile(jar) as z:
                    for name in z.namelist():
                        # Kotlin finds top-level functions through META-INF/*.kotlin_module.
                        if name.endswith('.kotlin_module') or (name.endswith('.class') and not name.startswith('META-INF/')):
                            z.extract(name, classes_dir)
        out.append(dest)
    return out


def api_level(folder):
    m = re.search(r'-v(\d+)(?:-|$)', folder)
    return int(m.group(1)) if m else 0


def dedupe_attrs(match):
    seen = set()

    def keep_first(attr):
        if attr.group(1) in seen:
            return ''
        seen.add(attr.group(1))
        return attr.group(0)
    return re.sub(r'<attr name="(android:[^"]+)"\s*/>', keep_first, match.group(0))


def clean_aar_res(aar_dir, referenced_ids):
    """Copies the AAR's res to a folder that aapt v1 accepts and returns that folder."""
    src = aar_dir / 'res'
    if not src.is_dir():
        return None
    dest = TARGET / 'aar-res' / aar_dir.name
    shutil.rmtree(dest, ignore_errors=True)
    for folder in sorted(src.iterdir()):
        if api_level(folder.name) >= 30:
            continue
        (dest / folder.name).mkdir(parents=True)
        for f in folder.iterdir():
            data = f.read_bytes()
            if f.suffix == '.xml':
                text = data.decode('utf-8')
                text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
                text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
                text = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe_attrs, text, flags=re.S)
                referenced_ids.update(re.findall(r'"@id/([\w.]+)"', text))
                data = text.encode('utf-8')
            (dest / folder.name / f.name).write_bytes(data)
    return dest if dest.is_dir() else None


def read_committed_r():
    """type -> {field name -> id} from the committed R.java."""
    text = (ROOT / 'src/main/java' / APP_PACKAGE.replace('.', '/') / 'R.java').read_text()
    r, current = {}, None
    for line in text.splitlines():
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            current = r.setdefault(m.group(1), {})
            continue
        m = re.match(r'\s*public static int (\w+) = (\d+);', line)
        if m and current is not None:
            current[m.group(1)] = int(m.group(2))
    return r


def defined_by_app(res_dir):
    """(type, resource name) pairs that the app's res defines."""
    names = set()
    for folder in res_dir.iterdir():
        rtype = folder.name.split('-')[0]
        for f in folder.iterdir():
            if rtype == 'values':
                text = f.read_text('utf-8')
                for tag, name in re.findall(r'<(string|color|dimen|style|array|string-array|integer-array|bool|integer|plurals)\s+name="([^"]+)"', text):
                    names.add(({'string-array': 'array', 'integer-array': 'array'}.get(tag, tag), name))
                names.update(('id', n) for n in re.findall(r'<item type="id" name="([^"]+)"', text))
            elif rtype in FILE_TYPES:
                names.add((rtype, f.name.split('.')[0]))
                if f.suffix == '.xml':
                    names.update(('id', n) for n in re.findall(r'@\+id/(\w+)', f.read_text('utf-8')))
    return names


def app_res_with_public_ids():
    app_res = TARGET / 'app-res'
    shutil.rmtree(app_res, ignore_errors=True)
    shutil.copytree(ROOT / 'src/main/res', app_res)
    committed = read_committed_r()
    ids, publics = [], []
    for rtype, name in sorted(defined_by_app(app_res)):
        value = committed.get(rtype, {}).get(name.replace('.', '_'))
        if value is None or (value >> 16) & 0xff == 0x01:
            continue  # not in R.java, or at the type id that aapt keeps for attr
        if rtype == 'id':
            ids.append(f'    <item type="id" name="{name}"/>')
        publics.append(f'    <public type="{rtype}" name="{name}" id="0x{value:08x}"/>')
    (app_res / 'values').mkdir(exist_ok=True)
    (app_res / 'values/generated_ids.xml').write_text('<resources>\n' + '\n'.join(ids) + '\n</resources>\n')
    (app_res / 'values/public.xml').write_text('<resources>\n' + '\n'.join(publics) + '\n</resources>\n')
    return app_res


def parse_symbols(path):
    """Entries of an R.txt: (type, name) -> value text."""
    out = {}
    for line in path.read_text().splitlines():
        parts = line.split(' ', 3)
        if len(parts) == 4:
            out[(parts[1], parts[2])] = (parts[0], parts[3])
    return out


def write_library_r(aar_dirs, symbols):
    gen = TARGET / 'generated-sources/r'
    shutil.rmtree(gen, ignore_errors=True)
    by_package = {}
    for d in aar_dirs:
        manifest, rtxt = d / 'AndroidManifest.xml', d / 'R.txt'
        if not manifest.exists() or not rtxt.exists():
            continue
        package = re.search(r'package="([^"]+)"', manifest.read_text('utf-8')).group(1)
        if package != APP_PACKAGE:
            by_package.setdefault(package, set()).update(parse_symbols(rtxt))
    for package, keys in by_package.items():
        types = {}
        for key in sorted(keys):
            if key in symbols:
                types.setdefault(key[0], []).append((key[1], *symbols[key]))
        if not types:
            continue
        lines = [f'package {package};', '', 'public final class R {']
        for rtype, entries in sorted(types.items()):
            lines.append(f'    public static final class {rtype} {{')
            for name, jtype, value in entries:
                lines.append(f'        public static {jtype} {name} = {value};')
            lines.append('    }')
        lines.append('}')
        out = gen / package.replace('.', '/') / 'R.java'
        out.parent.mkdir(parents=True, exist_ok=True)
        out.write_text('\n'.join(lines) + '\n')


def main():
    classes = TARGET / 'classes'
    classes.mkdir(parents=True, exist_ok=True)
    (TARGET / 'test-classes').mkdir(parents=True, exist_ok=True)
    main_aars = extract_aars('main', classes)
    extract_aars('test', TARGET / 'test-classes')

    # An id that a library layout references as @id/x before the layout that defines it is read
    # is an error for aapt v1, so every referenced id is declared up front.
    referenced = set()
    aar_res = [r for r in (clean_aar_res(d, referenced) for d in main_aars) if r]
    app_res = app_res_with_public_ids()
    undeclared = sorted(referenced)
    (app_res / 'values/library_ids.xml').write_text(
        '<resources>\n' + ''.join(f'    <item type="id" name="{n}"/>\n' for n in undeclared) + '</resources>\n')

    gen = TARGET / 'aapt-gen'
    shutil.rmtree(gen, ignore_errors=True)
    gen.mkdir(parents=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
           '-M', str(ROOT / 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK, '-S', str(app_res)]
    for r in aar_res:
        cmd += ['-S', str(r)]
    cmd += ['-A', str(ROOT / 'src/main/assets'), '-J', str(gen), '--output-text-symbols', str(gen),
            '-F', str(TARGET / 'app.apk')]
    subprocess.run(cmd, check=True)
    write_library_r(main_aars, parse_symbols(gen / 'R.txt'))


if __name__ == '__main__':
    main()
