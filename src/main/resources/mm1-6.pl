poss(spec16, Z) :- holds(hasinput(io1), Z), holds(cond2, Z).
state_update(Z, spec16, Z_PR) :- update(Z, [hasoutput(io2), cond3], [hasinput(io1), cond2], Z_PR).
