/*
 * Label and value pair fixed at construction; PieChart reads the value and leaves out entries at
 * zero or below.
 */
package sellano.goldeye.utils.views.piechar;

/**
 * One slice of a PieChart: a label and a value. Slices are sized by their share of the sum of all
 * values.
 */
public class PieEntry {

    private String label;
    private float value;

    public PieEntry(String label, float value) {
        this.label = label;
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
