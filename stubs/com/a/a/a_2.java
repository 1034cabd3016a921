/*
 * Stand-in for the crash-reporting kit and its builder a_3, which CalculatorApp fills: a the
 * answers kit, b the beta kit, c the core, d a pending core builder. It holds them and reports
 * nowhere.
 */
package com.a.a;

public final class a_2 {
    final com.a.a.a.a_2 answers;
    final com.a.a.b.c beta;
    final com.a.a.c.i core;

    public a_2(com.a.a.a.a_2 answers, com.a.a.b.c beta, com.a.a.c.i core) {
        this.answers = answers;
        this.beta = beta;
        this.core = core;
    }

    public static final class a_3 {
        public com.a.a.a.a_2 a;
        public com.a.a.b.c b;
        public com.a.a.c.i c;
        public com.a.a.c.i.a_2 d;
    }
}
