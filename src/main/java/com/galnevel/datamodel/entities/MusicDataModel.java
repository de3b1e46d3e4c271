/*
 * Describes one music track: title, artist, album, record label, notes, lyrics, year, links for
 * buying, downloading and an iTunes entry, the audio file, its source, artwork and sort order. It
 * extends BaseDataModel. Its only constructor passes id, app id and the created and modified
 * strings up, so every track needs those four values when built. All other fields stay null or 0
 * until their setters run.
 */
package com.galnevel.datamodel.entities;

public class MusicDataModel extends BaseDataModel {

	private int trackId;
	private String trackTitle;
	private String artistName;
	private String albumName;
	private String recordLabel;
	private String iTuneURL;
	private String notes;
	private String lyrics;
	private String buyURL;
	/**
	 * The year is text, not a number, so no range or format check applies to it.
	 */
	private String year;
	private String musicFile;
	/**
	 * The download switch is an int rather than a boolean. getEnableDownload returns the raw
	 * number, and nothing here limits it to 0 or 1.
	 */
	private int enableDownload;
	private String tempStatus;
	private String artworkUrl;
	private int sortOrder;
	private String musicSource;
	private String downloadURL;
	/**
	 * The territory id is an int that stays 0 until setItunes_territory_id runs.
	 */
	private int itunes_territory_id;

	public MusicDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	public void setTrackId(int trackId) {
		this.trackId = trackId;
	}

	public void setTrackTitle(String trackTitle) {
		this.trackTitle = trackTitle;
	}

	public String getTrackTitle() {
		return trackTitle;
	}

	public String getArtistName() {
		return artistName;
	}

	public String getMusicFile() {
		return musicFile;
	}

	public int getEnableDownload() {
		return enableDownload;
	}

	public String getDownloadURL() {
		return downloadURL;
	}

	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public void setRecordLabel(String recordLabel) {
		this.recordLabel = recordLabel;
	}

	public void setiTuneURL(String iTuneURL) {
		this.iTuneURL = iTuneURL;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setLyrics(String lyrics) {
		this.lyrics = lyrics;
	}

	public void setBuyURL(String buyURL) {
		this.buyURL = buyURL;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setMusicFile(String musicFile) {
		this.musicFile = musicFile;
	}

	public void setEnableDownload(int enableDownload) {
		this.enableDownload = enableDownload;
	}

	public void setTempStatus(String tempStatus) {
		this.tempStatus = tempStatus;
	}

	public void setArtworkUrl(String artworkUrl) {
		this.artworkUrl = artworkUrl;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getMusicSource() {
		return musicSource;
	}

	public void setMusicSource(String musicSource) {
		this.musicSource = musicSource;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}

	public void setItunes_territory_id(int itunes_territory_id) {
		this.itunes_territory_id = itunes_territory_id;
	}
}
