package styleable;

/**
 * Holds only public static final int arrays that are named as attribute-id sets. The class is
 * abstract and declares no instance members, so code reads the arrays statically and never creates
 * an instance.
 */
public abstract class ResourceStyleables {
	/**
	 * An empty array such as this one has length 0, so any index read from it throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int[] attrIds01 = {};
	public static final int[] attrIds02 = {
			16842931
	};
	public static final int[] attrIds03 = {
			16843071
	};
	/**
	 * Callers that read by position depend on element order, so inserting an entry shifts every
	 * later index. Every non-empty array here lists its values in ascending order, and new values
	 * should keep that order.
	 */
	public static final int[] attrIds04 = {
			2130968635,
			2130968636,
			2130968662,
			2130968750,
			2130968881,
			2130968925
	};
	public static final int[] attrIds05 = {};
	public static final int[] attrIds06 = {
			16843033,
			2130968873,
			2130968914,
			2130968915
	};
	public static final int[] attrIds07 = {
			16843074,
			2130968911,
			2130968912,
			2130968913
	};
	public static final int[] attrIds08 = {
			16842804,
			16843117,
			16843118,
			16843119,
			16843120,
			16843666,
			16843667
	};
	public static final int[] attrIds09 = {};
	public static final int[] attrIds10 = {};
	public static final int[] attrIds11 = {
			2130968623
	};
	public static final int[] attrIds12 = {
			16843015,
			2130968647,
			2130968654,
			2130968655
	};
	public static final int[] attrIds13 = {};
	public static final int[] attrIds14 = {
			16842931,
			16842996,
			16842997,
			16843137
	};
	public static final int[] attrIds15 = {
			16843436,
			16843437
	};
	public static final int[] attrIds16 = {
			16842766,
			16842960,
			16843156,
			16843230,
			16843231,
			16843232
	};
	public static final int[] attrIds17 = {};
	public static final int[] attrIds18 = {};
	public static final int[] attrIds19 = {
			16843126,
			16843465,
			2130968806
	};
	public static final int[] attrIds20 = {
			2130968807,
			2130968810
	};
	public static final int[] attrIds21 = {};
	public static final int[] attrIds22 = {
			16842930,
			16843126,
			16843131,
			16843362,
			2130968817
	};
	public static final int[] attrIds23 = {};
	public static final int[] attrIds24 = {};
	public static final int[] attrIds25 = {};
	public static final int[] attrIds26 = {
			16842752,
			16842970,
			2130968808,
			2130968809,
			2130968906
	};
	public static final int[] attrIds27 = {
			16842964,
			2130968638,
			2130968639
	};
	/**
	 * 16842960 is also present in attrIds16, at a different index, so the same id can map to
	 * different positions depending on which array is used.
	 */
	public static final int[] attrIds28 = {
			16842960,
			16842994,
			16842995
	};
}
