poss(spec12, Z) :- holds(cond1, Z).
state_update(Z, spec12, Z_PR) :- update(Z, [cond2], [cond1], Z_PR).
