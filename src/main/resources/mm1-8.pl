poss(spec18, Z) :- holds(hasinput(io3), Z).
state_update(Z, spec18, Z_PR) :- update(Z, [hasoutput(io4)], [hasinput(io3)], Z_PR).
