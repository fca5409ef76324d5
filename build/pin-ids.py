#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: each resource that src/main/res defines is pinned to the id
that the tree's R classes (src/main/java/**/R.java) give its name, so that aapt builds a resource
table whose ids match the constants the code was compiled with. Names that no R holds are left to
aapt. Run it after adding or removing resources: python3 build/pin-ids.py"""
import os, re, sys, xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java")
RES = os.path.join(ROOT, "src/main/res")
OUT = os.path.join(RES, "values/public.xml")
FIELD = re.compile(r"\bint\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;")
ASSIGN = re.compile(r"^\s*(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;")
NESTED = re.compile(r"^\s*(?:public\s+|static\s+|final\s+)*class\s+(\w+)")
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "integer": "integer", "bool": "bool",
              "array": "array", "string-array": "array", "integer-array": "array", "plurals": "plurals",
              "style": "style", "attr": "attr", "drawable": "drawable", "fraction": "fraction"}


def tree_ids():
    ids = {}
    for dirpath, _, names in os.walk(SRC):
        if "R.java" not in names:
            continue
        current = None
        for line in open(os.path.join(dirpath, "R.java"), encoding="utf-8"):
            m = NESTED.search(line)
            if m and m.group(1) != "R":
                current = m.group(1)
            m = FIELD.search(line) or ASSIGN.match(line)
            if current and m and current != "styleable":
                ids.setdefault((current, m.group(1)), int(m.group(2), 0))
    return ids


def defined():
    found, pinned = set(), set()
    for folder in sorted(os.listdir(RES)):
        base = folder.split("-")[0]
        path = os.path.join(RES, folder)
        for name in sorted(os.listdir(path)):
            file = os.path.join(path, name)
            if base == "values":
                if name == "public.xml":
                    continue
                for el in ET.parse(file).getroot():
                    if el.tag == "public":
                        pinned.add((el.get("type"), el.get("name")))
                    kind = el.get("type") if el.tag == "item" else VALUE_TAGS.get(el.tag)
                    if el.tag == "declare-styleable":
                        found.update(("attr", a.get("name")) for a in el if a.get("name") and ":" not in a.get("name"))
                    elif kind and el.get("name"):
                        found.add((kind, el.get("name")))
            else:
                found.add((base, name.split(".")[0]))
                if name.endswith(".xml"):
                    found.update(("id", i) for i in re.findall(r"@\+id/(\w+)", open(file, encoding="utf-8").read()))
    return found - pinned


def main():
    ids = tree_ids()
    pins = sorted((ids[(k[0], k[1].replace(".", "_"))], k) for k in defined() if (k[0], k[1].replace(".", "_")) in ids)
    lines = ['<?xml version="1.0" encoding="utf-8"?>',
             "<!-- Written by build/pin-ids.py: each resource that res/ defines, at the id that the tree's R gives it. -->",
             "<resources>"]
    lines += ['    <public type="%s" name="%s" id="0x%08x"/>' % (k[0], k[1], i) for i, k in pins]
    lines.append("</resources>")
    with open(OUT, "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")
    print("%d resources pinned in %s" % (len(pins), os.path.relpath(OUT, ROOT)))


if __name__ == "__main__":
    sys.exit(main())
