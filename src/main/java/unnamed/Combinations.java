package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A generator for the set of combinations of a given size r from a set of size n.
 * Stores the results for retrieval by index.
 */
public class Combinations {
    private int n, r;
    private int count, index;
    private Map<Integer, int[]> combinations;

    private static final String[] labels;
    // Decodes the packed string table; each character is XOR-ed with a position-dependent key
    static {
        final String value = "\u0001\u0002PP";
        String[] result = new String[2];
        int si = 0;
        int valueLength = value.length();
        int step1 = 1;
        int split = -1;
        while (true) {
            split++;
            String substring = value.substring(split, split + step1);
            char[] chars = substring.toCharArray();
            int s = 0;
            do {
                int j = 87 ^ switch ((s % 7)) {
                    case 0 -> 0x2B;
                    case 1 -> 0x27;
                    case 2 -> 0x43;
                    case 3 -> 0x0D;
                    case 4 -> 0x19;
                    case 5 -> 0x60;
                    default -> 0x63;
                };
                int c = chars[s];
                chars[s] = (char) (c ^ j);
                s++;
            } while (s < chars.length);
            String r = new String(chars).intern();
            result[si++] = r;
            if ((split += step1) < valueLength) {
                step1 = value.charAt(split);
            } else {
                break;
            }
        }

        labels = result;
    }

    public int getCount() { return count; }
    public int getN() { return n; }
    public int getR() { return r; }
    public int[] getCombination(int index) { return combinations.get(index); }
    public Collection<int[]> getCombinations() { return combinations.values(); }

    /**
     * Constructs the set of combinations of a given size r from a set of size n, indices starting from 1.
     * @param n  The size of the set
     * @param r  The size of each combination in the generator.
     */
    public Combinations(int n, int r) {
        this.combinations = new HashMap<Integer, int[]>();
        this.n = n; this.r = r;

        int total = 1;
        for (int i = n, j = 1; i > n - r; i--, j++) total = (total * i) / j;
        count = total;
        this.index = 0;

        int[] data = new int[r];
        int[] base = new int[n];
        for (int i = 0; i < n; i++) base[i] = i;
        generate(0, data, base, n);
    }

    private void generate(int count, int[] data, int[] base, int end)
    {
        int[] remainder = new int[n];

        if (end < r - count) return;
        if (count == r) {
            int[] add = new int[(this.r)];
            combinations.put(index, add);
            for (int i=0; i < r; i++) add[i] = data[i] + 1;
            index++;
            return;
        }
        for (int i=0; i < end; i++)
        {
            data[count] = base[i];
            for (int j=i + 1; j < end; j++) remainder[j - (i+1)] = base[j];
            generate(++count, data, remainder, end - (i+1));
            count--;
        }
    }

    public static void main(String[] args)
    {
        Combinations c = new Combinations(8, 5);
        for (int i = 0; i < c.getCount(); i++) {
            int[] set = c.getCombination(i);
            System.out.print("{");
            for (int j = 0; j < c.getR(); j++) {
                System.out.print(set[j]);
                if (j < c.getR() - 1) System.out.print(labels[1]);
            }
            System.out.println(labels[0]);
        }
        System.out.println("\n");
    }
}
