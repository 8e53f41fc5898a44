poss(spec14, Z) :- holds(hasinput(io1), Z), holds(cond1, Z).
state_update(Z, spec14, Z_PR) :- update(Z, [hasoutput(io2), hasoutput(io3), cond2], [hasinput(io1)], Z_PR).
