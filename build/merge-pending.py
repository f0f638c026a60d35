#!/usr/bin/env python3
"""git merge driver for pending.txt: a line stays only if both sides keep it; a line either side adds stays.
   git config merge.pending.driver 'python3 build/merge-pending.py %O %A %B'"""
import sys
base, ours, theirs = (open(p).read().splitlines() for p in sys.argv[1:4])
b, o, t = set(base), set(ours), set(theirs)
keep = (o & t) | (o - b) | (t - b)
lines = sorted(keep)
open(sys.argv[2], 'w').write(''.join(l + '\n' for l in lines))
