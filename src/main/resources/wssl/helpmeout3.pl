poss(spec1(P1, _), Z) :- holds(hasinput(P1), Z), holds(cond1(P1), Z).
poss(spec2(P2, _), Z) :- holds(hasinput(P2), Z), holds(cond2(P2), Z).
poss(spec3(P3, _), Z) :- holds(hasinput(P3), Z), holds(cond3(P3), Z).
state_update(Z, spec1(P1, P2), Z_PR) :- update(Z, [hasoutput(P2), cond2(P2)], [hasinput(P1), cond1(P1)], Z_PR).
state_update(Z, spec2(P2, P3), Z_PR) :- update(Z, [hasoutput(P3), cond3(P3)], [hasinput(P2), cond2(P2)], Z_PR).
state_update(Z, spec3(P3, P4), Z_PR) :- update(Z, [hasoutput(P4), cond4(P4)], [hasinput(P3), cond3(P3)], Z_PR).
planner(Z, [], Z) :- holds(cond4(p4), Z).
planner(Z, [A|P], Z_PR) :- poss(A, Z), state_update(Z, A, Z1), planner(Z1, P, Z_PR).
