/*
 * Builds a random arithmetic problem of small whole numbers, keeps it for display and evaluates it
 * once in the constructor. Evaluation works on a flat list that alternates numbers and operators.
 * Each operator is collapsed with its two neighbours, in passes for divide, then multiply, then
 * add, then subtract, until one value is left. getAnswer returns the last result computed.
 */
package com.pelneto.sample.alert;

import java.util.ArrayList;
import java.util.Random;

public class MathProblem {
    /**
     * Stays 0 when there is only one part, because no operator is then evaluated.
     */
    private float answer = 0.0f;
    enum Operator {ADD, SUBTRACT, MULTIPLY, DIVIDE;

        @Override
        public String toString() {
            switch (this) {
                case ADD:
                    return "+";
                case SUBTRACT:
                    return "-";
                case MULTIPLY:
                    return "*";
                case DIVIDE:
                    return "/";
            }
            return null;
        }
    }
    private ArrayList<Operator> operators;
    private ArrayList<Float> parts;
    /**
     * Inclusive bounds for each part: nextInt(11) + 0 gives whole numbers from 0 to 10.
     */
    private int min=0;
    private int max=10;

    public MathProblem()
    {
        this(3);
    }

    /**
     * numParts must be at least 1; with 0 the operator list gets a capacity of -1 and ArrayList
     * throws.
     */
    public MathProblem(int numParts)
    {
        Random random = new Random(System.currentTimeMillis());
        this.parts = new ArrayList<Float>(numParts);

        for (int i = 0; i < numParts; i++) {
            parts.add(i, (float)random.nextInt((max - min) + 1) + min);
        }

        operators = new ArrayList<Operator>(numParts - 1);
        for (int i = 0; i < numParts - 1; i++) {
            // Index 1 or 2 of values(), so each operator is SUBTRACT or MULTIPLY.
            operators.add(i, Operator.values()[random.nextInt(2) + 1]);
        }

        // Parts and operators alternate, so operator i sits at index 2i+1.
        ArrayList<Object> full = new ArrayList<Object>();
        for (int i = 0; i < numParts; i++) {
            full.add(parts.get(i));
            if (i < numParts - 1)
                full.add(operators.get(i));
        }

        int op, pos;
        while (full.contains(Operator.DIVIDE)) {
            op = full.indexOf(Operator.DIVIDE);
            pos = op - 1;
            // The operand before the operator is at pos and the operand after it is at op + 1.
            answer = (float) full.get(pos) / (float) full.get(op + 1);
            // Removing at pos twice drops the left operand and the operator and moves the right
            // operand to pos, where set puts the result. Example: [4, *, 3, -, 2] becomes [12, -,
            // 2], the subtract pass then leaves [10], and getAnswer returns 10.0.
            for (int i = 0; i < 2; i++)
                full.remove(pos);
            full.set(pos, answer);
        }
        while (full.contains(Operator.MULTIPLY)) {
            op = full.indexOf(Operator.MULTIPLY);
            pos = op - 1;
            answer = (float) full.get(pos) * (float) full.get(op + 1);
            for (int i = 0; i < 2; i++)
                full.remove(pos);
            full.set(pos, answer);
        }
        while (full.contains(Operator.ADD)) {
            op = full.indexOf(Operator.ADD);
            pos = op - 1;
            answer = (float) full.get(pos) + (float) full.get(op + 1);
            for (int i = 0; i < 2; i++)
                full.remove(pos);
            full.set(pos, answer);
        }
        while (full.contains(Operator.SUBTRACT)) {
            op = full.indexOf(Operator.SUBTRACT);
            pos = op - 1;
            answer = (float) full.get(pos) - (float) full.get(op + 1);
            for (int i = 0; i < 2; i++)
                full.remove(pos);
            full.set(pos, answer);
        }
    }

    @Override
    public String toString() {
        StringBuilder problem = new StringBuilder();
        // Produces text such as "4.0 * 3.0 - 2.0 " with a trailing space; each Float is appended
        // with its decimal point.
        for (int i = 0; i < parts.size(); i++) {
            problem.append(parts.get(i)).append(" ");
            if (i < operators.size())
                problem.append(operators.get(i).toString()).append(" ");
        }
        return problem.toString();
    }

    public float getAnswer() {
        return answer;
    }
}
