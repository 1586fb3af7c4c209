/*
 * Holds one guide entry, an id with an image URL and a video name and URL, alongside CommBean's
 * shared fields, through plain private-field accessors.
 */
package com.norronor.fanli.bean;

public class UserNewUserGuideBean extends CommBean{

	private Long id;
	private String imgUrl;
	private String videoName;
	private String videoUrl;
	
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	
	public String getImgUrl() {
		return imgUrl;
	}
	public String getVideoName() {
		return videoName;
	}
	
	public String getVideoUrl() {
		return videoUrl;
	}
	
	/**
	 * The id is a Long, so it stays null until set, and unboxing an unset value throws
	 * NullPointerException.
	 */
	public void setId(Long id) {
		this.id = id;
	}
	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}
	
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	
	public Long getId() {
		return id;
	}
}
