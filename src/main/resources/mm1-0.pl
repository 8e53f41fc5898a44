poss(spec10, Z) :- holds(hasinput(io1), Z), holds(cond1, Z).
state_update(Z, spec10, Z_PR) :- update(Z, [hasoutput(io2), cond2], [hasinput(io1), cond1], Z_PR).
