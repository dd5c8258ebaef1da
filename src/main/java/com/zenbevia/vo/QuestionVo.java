/*
 * Serializable question: id, title, content, author and time strings, an answer count and one
 * nested AnswerVo. Only the answer's like flag and like count have setters, so those two are the
 * only fields code can change after loading.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * 工作圈问题（questions/latestList 的一项），answer 为其最新回答
 */
public class QuestionVo implements Serializable {

    private String q_id;
    private String title;
    private String content;
    private String user_name;
    private String add_time;
    /**
     * answer_count is kept apart from answer, so it can exceed 1 while answer holds one AnswerVo,
     * and answer is null when none was supplied.
     */
    private int answer_count;
    private AnswerVo answer;

    public String getQ_id() {
        return q_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public int getAnswer_count() {
        return answer_count;
    }

    public AnswerVo getAnswer() {
        return answer;
    }

    public static class AnswerVo implements Serializable {

        private String a_id;
        private String content;
        private String user_name;
        /**
         * is_like and like_count have separate setters and nothing ties them, so setting the flag
         * alone leaves the count as it was.
         */
        private int is_like;//1 已点赞
        private int like_count;

        public String getA_id() {
            return a_id;
        }

        public String getContent() {
            return content;
        }

        public String getUser_name() {
            return user_name;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }
    }
}
