/*
 * Callback that submits a vote for a list position: pid, tid and the chosen options.
 */
package com.mi.global.bbs.inter;

import java.util.List;

public interface PostVoteListener {
    void onVote(int position, String pid, String tid, List<String> options);
}
