#!/usr/bin/env python3
"""Finds which files of build/left-out.txt compile now. Run from the project root after
`mvn -B -q generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt`
(target/generated-sources/r, target/aar-classes and target/cp.txt must exist).
Compiles every src/main/java file (left-out ones included), drops failing files until the rest compiles,
then reports: left-out files that now compile, and included files that fail (regressions).
--apply rewrites build/left-out.txt to the new set, with fresh reasons.
--only PREFIX[,PREFIX]  : only consider bringing in left-out files under these path prefixes."""
import subprocess,re,os,sys,collections,tempfile
root=os.getcwd(); src=root+'/src/main/java'
cp=open(root+'/target/cp.txt').read().strip()+':'+root+'/target/aar-classes'
apply='--apply' in sys.argv
only=None
if '--only' in sys.argv: only=sys.argv[sys.argv.index('--only')+1].split(',')
lo_path=root+'/build/left-out.txt'
lo_lines=open(lo_path).read().split('\n')
listed={}
for l in lo_lines:
    p=l.split('#')[0].strip()
    if p: listed[p]=l
files=[]
for dp,dn,fn in os.walk(src):
    for f in fn:
        if f.endswith('.java'): files.append(os.path.relpath(os.path.join(dp,f),src))
gen=[os.path.join(dp,f) for d in ('/target/generated-sources/r','/stubs/src/main/java') for dp,dn,fn in os.walk(root+d) for f in fn if f.endswith('.java')]
def considered(f):
    if f not in listed: return True
    if only is None: return True
    return any(f.startswith(p) for p in only)
cur=set(f for f in files if considered(f))
out=tempfile.mkdtemp(prefix='fp'); excluded={}
it=0
while True:
    it+=1
    args=out+'.args'
    open(args,'w').write('\n'.join([os.path.join(src,f) for f in sorted(cur)]+gen))
    r=subprocess.run(['javac','-J-Xmx6g','-nowarn','-encoding','UTF-8','-source','8','-target','8','-Xlint:-options','-implicit:none','-sourcepath',out+'/none','-proc:none','-XDshould-stop.ifError=FLOW','-Xmaxerrs','1000000','-d',out,'-cp',cp,'@'+args],capture_output=True,text=True)
    errs=collections.defaultdict(list); lines=r.stderr.split('\n')
    for i,l in enumerate(lines):
        m=re.match(r'^(/\S+\.java):(\d+): error: (.*)$',l)
        if m:
            sym=''
            for j in range(i+1,min(i+5,len(lines))):
                if re.match(r'^/\S+\.java:\d+:',lines[j]): break
                if lines[j].strip().startswith('symbol:'): sym=lines[j].strip()
            errs[os.path.relpath(m.group(1),src)].append(m.group(3)+(' '+sym if sym else ''))
    bad=[f for f in errs if f in cur]
    print('iter',it,'files',len(cur),'failing',len(bad),flush=True)
    if r.returncode!=0 and not bad: print(r.stderr[-3000:]); sys.exit(1)
    if not bad: break
    for f in bad: excluded[f]=errs[f]; cur.discard(f)
def short(msgs):
    rs=[]
    for m in msgs:
        s=None
        mm=re.match(r'package (\S+) does not exist',m)
        if mm: s='package '+mm.group(1)
        mm=re.match(r'cannot find symbol symbol:\s+(class|variable|method) (.*)',m)
        if mm: s=mm.group(1)+' '+mm.group(2)
        if 'should be declared in a file named' in m: s='piece of a class (file name does not match)'
        if s is None: s=m[:80]
        if s not in rs: rs.append(s)
        if len(rs)>=2: break
    return '; '.join(rs)
newly=[f for f in cur if f in listed]
regress=[f for f in excluded if f not in listed]
print('left-out files that now compile:',len(newly))
for f in sorted(newly): print('  IN ',f)
print('included files that fail (fix these, they are in the build):',len(regress))
for f in sorted(regress): print('  FAIL',f,'::',excluded[f][:2])
if apply:
    if regress: print('not applying: fix the failing included files first'); sys.exit(1)
    hdr=[l for l in lo_lines if l.startswith('#')]
    keep=[]
    for p,l in listed.items():
        if p in cur: continue
        if p in excluded and not l.split('#',1)[1:]==[]: keep.append((p,l) if considered(p) is False else (p,'%s  # %s'%(p,short(excluded[p]))))
        elif p in excluded: keep.append((p,'%s  # %s'%(p,short(excluded[p]))))
        else: keep.append((p,l))
    open(lo_path,'w').write('\n'.join(hdr+[l for p,l in sorted(keep)])+'\n')
    print('build/left-out.txt rewritten:',len(keep),'entries')
