poss(spec11, Z) :- holds(hasinput(io1), Z).
state_update(Z, spec11, Z_PR) :- update(Z, [hasoutput(io2)], [hasinput(io1)], Z_PR).
