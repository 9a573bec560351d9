package basicElement.project;

import basicElement.mda.summary.MultiMdaSummary;

import java.io.File;

import org.json.JSONObject;

/**
 * A project file (.cbf): a JSON object {"name": "exp1", "suffix": 2}, the suffix optional.
 */
public class InscoperProject {

	private final MultiMdaSummary summary;

	public InscoperProject(JSONObject json, File projectFile) {
		summary = new MultiMdaSummary(json.getString("name"), json.optInt("suffix"));
	}

	public MultiMdaSummary getSummary() {
		return summary;
	}
}
