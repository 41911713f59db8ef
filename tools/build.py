#!/usr/bin/env python3
"""Build steps that Maven has no plugin for; run by exec-maven-plugin in generate-sources.

  build.py <build dir> [extra lists, comma-separated]

1. Copies the files named in build-list/*.txt (paths under src/main/java) into <build>/src.
2. Unpacks the AARs that Maven copied into <build>/aar: classes into <build>/classes, res and
   manifest into <build>/aar-x for aapt.
3. Runs Debian's aapt over src/main/res and the AARs' res: R classes into <build>/gen-r, the
   resource table and src/main/assets into <build>/resources.ap_, and writes Robolectric's test_config.properties.
"""
import glob
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
JAVA = os.path.join(ROOT, "src", "main", "java")
RES = os.path.join(ROOT, "src", "main", "res")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
ASSETS = os.path.join(ROOT, "src", "main", "assets")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# The R packages that the code imports, beside the manifest's own and each AAR's.
R_PACKAGES_FILE = os.path.join(ROOT, "build-list", "r-packages")


def read_list(path):
    out = []
    with open(path, encoding="utf-8") as f:
        for line in f:
            line = line.split("#", 1)[0].strip()
            if line:
                out.append(line)
    return out


def sync_sources(build, extra):
    lists = sorted(glob.glob(os.path.join(ROOT, "build-list", "*.txt")))
    lists += [p for p in extra.split(",") if p.strip()]
    wanted = {}
    for lst in lists:
        for rel in read_list(lst):
            src = os.path.join(JAVA, rel)
            if not os.path.isfile(src):
                sys.exit(f"build list {lst}: no file {rel}")
            wanted[rel] = src
    dest_root = os.path.join(build, "src")
    os.makedirs(dest_root, exist_ok=True)
    for dirpath, _, files in os.walk(dest_root):
        for name in files:
            rel = os.path.relpath(os.path.join(dirpath, name), dest_root)
            if rel not in wanted:
                os.remove(os.path.join(dirpath, name))
    for rel, src in wanted.items():
        dst = os.path.join(dest_root, rel)
        if os.path.exists(dst) and filecmp(src, dst):
            continue
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        shutil.copy2(src, dst)
    print(f"build.py: {len(wanted)} listed sources")


def filecmp(a, b):
    if os.path.getsize(a) != os.path.getsize(b):
        return False
    with open(a, "rb") as fa, open(b, "rb") as fb:
        return fa.read() == fb.read()


def fix_values(text):
    # aapt v1 knows no <id name="x"/> in values files.
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    return text


def pom_aars():
    """The file names (artifactId-version.aar) of the AARs that pom.xml names now: copy-dependencies
    leaves the AARs of earlier versions or removed libraries in the build folder."""
    with open(os.path.join(ROOT, "pom.xml"), encoding="utf-8") as f:
        pom = f.read()
    props = dict(re.findall(r"<([\w.-]+)>([^<]*)</\1>", pom.split("<dependencies>")[0]))
    names = set()
    for dep in re.findall(r"<dependency>(.*?)</dependency>", pom, flags=re.S):
        if "<type>aar</type>" not in dep:
            continue
        a = re.search(r"<artifactId>([^<]+)</artifactId>", dep).group(1)
        v = re.search(r"<version>([^<]+)</version>", dep).group(1)
        v = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), v)
        names.add(f"{a}-{v}.aar")
    return names


def unpack_aars(build):
    wanted = pom_aars()
    aars = sorted(a for a in glob.glob(os.path.join(build, "aar", "*.aar"))
                  if os.path.basename(a) in wanted)
    xroot = os.path.join(build, "aar-x")
    classes = os.path.join(build, "classes")
    os.makedirs(classes, exist_ok=True)
    stamp_path = os.path.join(xroot, "stamp")
    stamp = hashlib.sha1("\n".join(["kotlin_module"] + [
        f"{a}:{os.path.getmtime(a)}" for a in aars]).encode()).hexdigest()
    libs = []
    for a in aars:
        libs.append(os.path.join(xroot, os.path.basename(a)[:-4]))
    listed = os.path.join(xroot, "classes.list")
    if os.path.exists(stamp_path) and open(stamp_path).read() == stamp:
        # Classes that an earlier build compiled go, so that no stale class stands in for a
        # source that has left the build list.
        keep = set(open(listed).read().split("\n"))
        for dirpath, _, files in os.walk(classes):
            for name in files:
                path = os.path.join(dirpath, name)
                if os.path.relpath(path, classes) not in keep:
                    os.remove(path)
        return libs
    shutil.rmtree(classes, ignore_errors=True)
    os.makedirs(classes)
    extracted = []
    shutil.rmtree(xroot, ignore_errors=True)
    for a, out in zip(aars, libs):
        with zipfile.ZipFile(a) as z:
            for info in z.infolist():
                n = info.filename
                if n.endswith("/"):
                    continue
                if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                    data = z.read(n)
                    jar = os.path.join(out, n.replace("/", "_"))
                    os.makedirs(out, exist_ok=True)
                    with open(jar, "wb") as f:
                        f.write(data)
                    with zipfile.ZipFile(jar) as cj:
                        for ci in cj.infolist():
                            # .kotlin_module files let kotlinc find top-level functions
                            # (viewModelScope, isVisible, ...).
                            if ci.filename.endswith(".class") or ci.filename.endswith(".kotlin_module"):
                                cj.extract(ci, classes)
                                extracted.append(ci.filename)
                elif n == "AndroidManifest.xml" or n.startswith("res/") or n == "R.txt":
                    z.extract(info, out)
        for vf in glob.glob(os.path.join(out, "res", "values*", "*.xml")):
            with open(vf, encoding="utf-8") as f:
                t = f.read()
            nt = fix_values(t)
            if nt != t:
                with open(vf, "w", encoding="utf-8") as f:
                    f.write(nt)
    os.makedirs(xroot, exist_ok=True)
    with open(listed, "w") as f:
        f.write("\n".join(extracted))
    with open(stamp_path, "w") as f:
        f.write(stamp)
    return libs


def manifest_package(path):
    with open(path, encoding="utf-8") as f:
        m = re.search(r'package="([^"]+)"', f.read())
    return m.group(1) if m else None


def run_aapt(build, libs):
    gen = os.path.join(build, "gen-r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    own = manifest_package(MANIFEST)
    packages = []
    res_dirs = [RES] if os.path.isdir(RES) else []
    for lib in libs:
        if os.path.isdir(os.path.join(lib, "res")):
            res_dirs.append(os.path.join(lib, "res"))
        m = os.path.join(lib, "AndroidManifest.xml")
        if os.path.exists(m):
            p = manifest_package(m)
            if p and p not in packages:
                packages.append(p)
    packages += [p for p in read_list(R_PACKAGES_FILE) if p not in packages]
    packages = [p for p in packages if p != own]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", MANIFEST, "-I", FRAMEWORK, "-J", gen,
           "-F", os.path.join(build, "resources.ap_")]
    for d in res_dirs:
        cmd += ["-S", d]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("aapt failed")
    write_extra_r(gen, own, packages)
    cfg_dir = os.path.join(build, "test-classes", "com", "android", "tools")
    os.makedirs(cfg_dir, exist_ok=True)
    with open(os.path.join(cfg_dir, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={MANIFEST}\n")
        f.write(f"android_resource_apk={os.path.join(build, 'resources.ap_')}\n")
        f.write(f"android_custom_package={own}\n")


def write_extra_r(gen, own, packages):
    """aapt gives every package the same ids; instead of one full copy of R a package (88 copies,
    126 MB), the other packages' R classes extend the manifest package's nested classes. Static
    fields resolve through the superclass for javac, kotlinc and the JVM alike."""
    main_r = os.path.join(gen, *own.split("."), "R.java")
    with open(main_r, encoding="utf-8") as f:
        text = f.read()
    text = re.sub(r"/\*\*.*?\*/", "", text, flags=re.S)
    text = text.replace("public static final class", "public static class")
    with open(main_r, "w", encoding="utf-8") as f:
        f.write(text)
    kinds = re.findall(r"public static class (\w+) \{", text)
    for pkg in packages:
        body = "".join(f"    public static class {k} extends {own}.R.{k} {{}}\n" for k in kinds)
        path = os.path.join(gen, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w", encoding="utf-8") as f:
            f.write(f"package {pkg};\n\npublic final class R {{\n{body}}}\n")


def main():
    build = os.path.abspath(sys.argv[1])
    extra = sys.argv[2] if len(sys.argv) > 2 else ""
    sync_sources(build, extra)
    libs = unpack_aars(build)
    run_aapt(build, libs)


if __name__ == "__main__":
    main()
