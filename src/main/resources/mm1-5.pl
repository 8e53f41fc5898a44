poss(spec15, Z) :- holds(hasinput(io2), Z), holds(cond2, Z).
state_update(Z, spec15, Z_PR) :- update(Z, [hasoutput(io3), cond3], [hasinput(io2), cond2], Z_PR).
