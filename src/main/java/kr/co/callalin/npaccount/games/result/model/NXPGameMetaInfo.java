package kr.co.callalin.npaccount.games.result.model;

import java.io.Serializable;
import java.util.Map;

/** One character's game meta info, as the meta-info list gives it per npsn. */
public class NXPGameMetaInfo implements Serializable {
    public String worldId;
    public String characterId;
    public Map<String, String> meta;
}
