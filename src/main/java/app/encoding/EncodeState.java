/*
 * Each state is an immutable snapshot of a partial encoding: a chain of Node records, the current
 * mode, the count of pending literal bytes and the running bit cost. addLiteral, addCopy and
 * addRepeat return new states, so a search can keep several candidates and compare them with
 * isCheaperThan. Pending literals become a node only through finish, which encode calls before
 * walking the chain from last to first and replaying it in order into an OutputBuffer.
 */
package app.encoding;

import java.util.Deque;
import java.util.LinkedList;
import output.OutputBuffer;

final class EncodeState {

    static final EncodeState INITIAL = new EncodeState(Node.ROOT, 0, 0, 0);

    private final Node node;
    private final int mode;
    private final int length;
    private final int cost;

    private EncodeState(Node node, int mode, int length, int cost) {
        this.node = node;
        this.mode = mode;
        this.length = length;
        this.cost = cost;
    }

    int getMode() {
        return mode;
    }

    int getCost() {
        return cost;
    }

    int getLength() {
        return length;
    }

    EncodeState addLiteral(int value) {
        Node node = this.node;
        int mode = this.mode;
        int cost = this.cost;

        // Modes 4 and 2 fall back to mode 0 before a literal; each COSTS entry packs the emitted
        // value in its low 16 bits and its bit width above them.
        if (mode == 4 || mode == 2) {
            int nonSticky = Tables.COSTS[mode][0];
            node = node.append(nonSticky & 0xffff, nonSticky >> 16);
            cost += nonSticky >> 16;
            mode = 0;
        }

        int length = this.length;
        int latch;

        // Literal bits depend on the pending count: the first costs 18 bits, the second 8.
        if (length == 0 || length == 31) latch = 18;
        else if (length == 62) latch = 9;
        else latch = 8;

        length += 1;
        cost += latch;

        EncodeState s = new EncodeState(node, mode, length, cost);

        // At 2078 pending literals the run is flushed; finish then starts it at value + 1 - 2078.
        if (s.length == 2078) return s.finish(value + 1);

        return s;
    }

    EncodeState finish(int initialValue) {
        if (length == 0) return this;

        // Cost is unchanged here because each literal's bits were charged as it arrived.
        return new EncodeState(node.prefix(initialValue - length, length), mode, 0, cost);
    }

    boolean isCheaperThan(EncodeState other) {
        // Adds the switch cost into the other mode, then a length-cost gap; for example, 0 versus
        // 40 pending adds 20. Ties count as cheaper.
        int cost = this.cost + (Tables.COSTS[mode][other.mode] >> 16);

        if (length < other.length) cost += lengthCost(other) - lengthCost(this);
        else if (length > other.length && other.length > 0) cost += 10;

        return cost <= other.cost;
    }

    private static int lengthCost(EncodeState s) {
        int n = s.length;
        if (n > 62) return 21;
        if (n > 31) return 20;
        if (n > 0) return 10;
        return 0;
    }


    EncodeState addCopy(int mode, int reference) {
        Node node = this.node;
        int cost = this.cost;

        if (mode != this.mode) {
            int switchMode = Tables.COSTS[this.mode][mode];
            node = node.append(switchMode & 0xffff, switchMode >> 16);
            cost += switchMode >> 16;
        }

        int copyBits = mode == 2 ? 4 : 5;
        node = node.append(reference, copyBits);
        cost += copyBits;

        return new EncodeState(node, mode, 0, cost);
    }

    EncodeState addRepeat(int length, int count) {
        Node node = this.node;
        int repeatBits = this.mode == 2 ? 4 : 5;
        node = node.append(Tables.CODES[this.mode][length], repeatBits);
        node = node.append(count, 5);

        return new EncodeState(node, this.mode, 0, this.cost + repeatBits + 5);
    }

    OutputBuffer encode(byte[] text) {
        Deque<Node> nodes = new LinkedList<>();

        for (Node n = finish(text.length).node; n != null; n = n.previous()) {
            nodes.addFirst(n);
        }

        OutputBuffer output = new OutputBuffer();
        for (Node n : nodes) {
            n.write(output, text);
        }

        return output;
    }

    @Override
    public String toString() {
        return String.format("%s bits=%d bytes=%d", Tables.MODE_NAMES[mode], cost, length);
    }

}
