package basicElement.mda.summary;

/**
 * The summary of an acquisition: its name, its suffix and where its results are saved.
 */
public class MultiMdaSummary {

	/**
	 * The save settings: the results lie in path/effective name.
	 */
	public static class Save {
		public String path;
	}

	private String name;
	private int suffix;
	private final Save save = new Save();

	public MultiMdaSummary(String name, int suffix) {
		this.name = name;
		this.suffix = suffix;
	}

	public Save getSave() {
		return save;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSuffix(int suffix) {
		this.suffix = suffix;
	}

	/**
	 * The name alone while the suffix is 0, else name_suffix.
	 */
	public String getEffectiveName() {
		return suffix==0 ? name : name+"_"+suffix;
	}
}
