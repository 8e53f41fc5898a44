poss(spec19, Z) :- holds(hasinput(io1), Z), holds(cond1, Z), holds(cond4, Z).
state_update(Z, spec19, Z_PR) :- update(Z, [hasoutput(io2), cond2], [hasinput(io1), cond1, cond4], Z_PR).
