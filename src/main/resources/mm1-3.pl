poss(spec13, Z) :- holds(cond1, Z), holds(hasinput(io1), Z).
state_update(Z, spec13, Z_PR) :- update(Z, [hasoutput(io3), cond3], [hasinput(io1), cond1], Z_PR).
