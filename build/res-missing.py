#!/usr/bin/env python3
# Lists the R.<type>.<name> that the given source files use (paths relative to src/main/java, one a line,
# in a list file given as the first argument) and that aapt's R (target/generated-sources/aapt) lacks.
# Run after a build: python3 build/res-missing.py files.txt
import re,os,sys,collections
root=os.path.dirname(os.path.dirname(os.path.abspath(__file__))); src=root+'/src/main/java'
files=[l.strip() for l in open(sys.argv[1]) if l.strip()]
gen=open(root+'/target/generated-sources/aapt/com/callalin/nxplay/R.java').read()
have=collections.defaultdict(set); cur=None
for l in gen.splitlines():
    m=re.match(r'\s*public static (?:final )?class (\w+)',l)
    if m: cur=m.group(1); continue
    m=re.match(r'\s*public static final int(?:\[\])? (\w+)',l)
    if m and cur: have[cur].add(m.group(1))
# tree R classes (first commit): package -> set of 'type.name'
treeR={}
for d,_,fs in os.walk(src):
    for f in fs:
        if re.match(r'R(\$\w+)?(\.\d+)?\.java$',f):
            pkg=os.path.relpath(d,src).replace('/','.'); t=open(os.path.join(d,f)).read()
            s=treeR.setdefault(pkg,set()); c=None
            for l in t.splitlines():
                m=re.search(r'class (R\$)?(\w+)',l)
                if m and m.group(2)!='R': c=m.group(2)
                m=re.search(r'static final int(?:\[\])? (\w+)',l)
                if m and c: s.add(c+'.'+m.group(1))
rpk=set(l.strip() for l in open(root+'/build/r-packages.txt') if l.strip() and not l.startswith('#'))|{'com.callalin.nxplay'}
miss=collections.defaultdict(set); needpkg=collections.defaultdict(set); treeMiss=collections.defaultdict(set)
for rel in files:
    t=open(os.path.join(src,rel),encoding='utf-8',errors='replace').read()
    body=re.sub(r'//[^\n]*|/\*.*?\*/','',t,flags=re.S)
    pkg=(re.search(r'^\s*package\s+([\w.]+)',t,re.M) or [None,''])[1]
    imp=re.findall(r'^\s*import\s+([\w.]+)\.R\b(?:\s+as\s+(\w+))?',t,re.M)
    alias={}
    for p,a in imp: alias[a or 'R']=p
    for m in re.finditer(r'(?<![\w$])((?:[a-z]\w*\.)+)?(\w+)\.(\w+)\.(\w+)',body):
        q,rn,ty,nm=m.groups()
        if q: 
            if rn!='R': continue
            p=q[:-1]
        elif rn in alias: p=alias[rn]
        elif rn=='R': p=pkg
        else: continue
        if p=='android': continue
        if ty not in ('id','layout','string','color','dimen','drawable','style','styleable','anim','array','attr','raw','xml','integer','bool','plurals','font','mipmap','menu','animator','interpolator','transition','navigation','fraction'): continue
        if p in treeR:
            if ty+'.'+nm not in treeR[p]: treeMiss[p].add(ty+'.'+nm+'  '+rel)
            continue
        if p not in rpk: needpkg[p].add(rel)
        if nm not in have.get(ty,()): miss[(ty,nm)].add(rel)
for p,s in sorted(needpkg.items()): print('NEED-PKG',p,len(s),sorted(s)[:2])
for p,s in sorted(treeMiss.items()):
    for x in sorted(s): print('TREE-R-MISS',p,x)
for (ty,nm),s in sorted(miss.items()): print(ty,nm,' '.join(sorted(s)[:3]))
print('total missing',len(miss),file=sys.stderr)
