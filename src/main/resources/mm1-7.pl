poss(spec17, Z) :- holds(hasinput(io1), Z), holds(hasinput(io2), Z), holds(cond1, Z).
state_update(Z, spec17, Z_PR) :- update(Z, [hasoutput(io3), cond2], [hasinput(io1), hasinput(io2), cond1], Z_PR).
