% Stand-in for the FLUX library (fluent calculus in Prolog), plain Prolog with no constraint
% handling: what the translated and generated WSSL programs call.
% A state is a list of fluents; it may end in an unbound tail (an incomplete state).

% holds(F, Z): F is in Z; on an unbound tail F is added.
holds(F, Z) :- var(Z), !, Z = [F|_].
holds(F, [F|_]).
holds(F, [_|Z]) :- holds(F, Z).

% update(Z1, P, N, Z2): Z2 is Z1 without the fluents of N and with those of P, each once.
update(Z1, P, N, Z2) :- flux_minus(Z1, N, Z), flux_plus(Z, P, Z2).

flux_minus(Z, [], Z).
flux_minus(Z, [F|N], Z2) :- flux_delete(F, Z, Z1), flux_minus(Z1, N, Z2).

flux_delete(_, Z, Z) :- var(Z), !.
flux_delete(_, [], []).
flux_delete(F, [F|Z], Z) :- !.
flux_delete(F, [G|Z], [G|Z1]) :- flux_delete(F, Z, Z1).

flux_plus(Z, [], Z).
flux_plus(Z, [F|P], Z2) :- ( flux_known(F, Z) -> Z1 = Z ; Z1 = [F|Z] ), flux_plus(Z1, P, Z2).

flux_known(F, Z) :- nonvar(Z), Z = [G|Z1], ( F == G -> true ; flux_known(F, Z1) ).

% ramify(Z1, P, N, Z2): update, then the indirect effects of causes/6 until none applies.
ramify(Z1, P, N, Z2) :- update(Z1, P, N, Z), flux_causes(Z, P, N, Z2).

flux_causes(Z, P, N, Z2) :- causes(Z, P, N, Z1, P1, N1), !, flux_causes(Z1, P1, N1, Z2).
flux_causes(Z, _, _, Z).

% poss_and(A1, A2, Z), state_update_and(Z, A1, A2, Z2): two actions together.
poss_and(A1, A2, Z) :- poss(A1, Z), poss(A2, Z).

state_update_and(Z, A1, A2, Z2) :- state_update(Z, A1, Z1), state_update(Z1, A2, Z2).
