/*
 * Part of the stand-in for the shop's server (see ShopServer): the birthday candle game
 * (BlowCandleActivity: app/game/start, app/game/playerinfo, app/game/status), in the game's
 * envelope (code, msg, info, data) that StartGameResult and PlayerInfoResult read, for the
 * signed-in player. A player has the catalogue's "candleGame" chances; each start uses one and
 * opens a round (the app sends the same call after a share, so a share also uses one), its
 * can_play telling that this round may start, and a start without a chance left answers 910006. The player info after a round (the candle blown
 * out) closes it with a draw: every "winEvery"-th round of all players wins the next prize that
 * is left; the player info tells the player's state and the prize of the last round.
 */
package shopserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CandleGame {
    static final int NO_CHANCES = 910006;

    /** The game as the catalogue gives it. */
    static final class Game {
        static final class Prize {
            String product;
            String description;
            int stock;
        }

        int chances;
        int winEvery;
        List<Prize> prizes = new ArrayList<>();
    }

    static final class Player {
        int played;
        boolean roundOpen;
        /** The prize of the last round, or null for none. */
        Catalogue.Product prize;
        String prizeNote;
    }

    private final Catalogue cat;
    private final Map<String, Player> players = new HashMap<>();
    private final Map<Game.Prize, Integer> given = new HashMap<>();
    private int rounds;

    CandleGame(Catalogue cat) {
        this.cat = cat;
    }

    /** The answer to a call of the game, or null when the call is none of its. */
    synchronized JsonObject answer(Req r) throws Shop.ShopError {
        if (!r.route.startsWith("app/game/")) {
            return null;
        }
        Player p = players.computeIfAbsent(AppApi.signedIn(r), k -> new Player());
        switch (r.route) {
            case "app/game/start":
                if (p.played >= cat.candleGame.chances) {
                    return J.obj("code", NO_CHANCES, "msg", "", "info", "You have no chance left to play", "data", state(p));
                }
                p.played++;
                p.roundOpen = true;
                JsonObject started = state(p);
                started.addProperty("can_play", true);
                return ok(started);
            case "app/game/playerinfo":
                if (p.roundOpen) {
                    p.roundOpen = false;
                    draw(p);
                }
                return ok(J.obj("player", state(p), "draw", p.prize == null ? null : J.obj("name", p.prize.shortName,
                        "present_pic", AppApi.imageUrl(r, p.prize), "description", p.prizeNote)));
            case "app/game/status":
                return ok(state(p));
            default:
                return J.obj("code", 404, "msg", "Not served here: " + r.route, "info", "");
        }
    }

    private JsonObject state(Player p) {
        return J.obj("can_play", p.played < cat.candleGame.chances, "has_played", p.played > 0, "has_shared", false);
    }

    private void draw(Player p) {
        rounds++;
        p.prize = null;
        p.prizeNote = null;
        if (rounds % Math.max(1, cat.candleGame.winEvery) != 0) {
            return;
        }
        for (Game.Prize prize : cat.candleGame.prizes) {
            if (given.getOrDefault(prize, 0) < prize.stock) {
                given.merge(prize, 1, Integer::sum);
                p.prize = cat.find(prize.product);
                p.prizeNote = prize.description;
                return;
            }
        }
    }

    private static JsonObject ok(Object data) {
        return J.obj("code", 0, "msg", "", "info", "", "data", data);
    }
}
